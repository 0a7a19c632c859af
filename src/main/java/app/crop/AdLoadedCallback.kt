package app.crop

import android.view.View
import android.widget.FrameLayout
import app.ads.AdLoadListener
import com.bramerel.resizer.image.compressor.R

class AdLoadedCallback(private val fragment: ResizeFragment) : AdLoadListener() {

    override fun onAdLoaded() {
        // The container is made visible only when the fragment is attached and added; otherwise its
        // visibility is unchanged.
        if (fragment.isDetached) {
            return
        }
        if (fragment.isAdded) {
            (fragment.findCachedViewById(R.id.flMiddleNative) as FrameLayout).visibility = View.VISIBLE
        }
    }
}
