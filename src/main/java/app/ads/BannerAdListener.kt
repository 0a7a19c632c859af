package app.ads

import androidx.lifecycle.Lifecycle

class BannerAdListener(val owner: BannerAdWrapper) : j4.c_2() {

    override fun onAdLoaded() {
        // The container is only touched while the lifecycle owner is still alive, because
        // callbacks can arrive after destruction.
        if (owner.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            owner.container.visibility = 0
        }
    }

    override fun onAdFailedToLoad(err: j4.j_2) {
        if (owner.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            // A failed load keeps the slot hidden (GONE), so no empty space is left.
            owner.container.visibility = 8
        }
    }
}
