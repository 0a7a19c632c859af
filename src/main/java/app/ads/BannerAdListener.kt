package app.ads

import android.view.View
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(val owner: BannerAdWrapper) : AdListener() {

    override fun onAdLoaded() {
        // The container is only touched while the lifecycle owner is still alive, because
        // callbacks can arrive after destruction.
        if (owner.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            owner.container.visibility = View.VISIBLE
        }
    }

    override fun onAdFailedToLoad(err: LoadAdError) {
        if (owner.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            // A failed load keeps the slot hidden, so no empty space is left.
            owner.container.visibility = View.GONE
        }
    }
}
