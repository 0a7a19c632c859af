/*
 * Reveals the ad card container once an ad loads, acting as a listener that reads the hosting
 * activity's views directly.
 */
package app.crop

import android.view.View
import androidx.cardview.widget.CardView
import app.ads.AdLoadListener
import com.bramerel.resizer.MainActivity
import com.bramerel.resizer.image.compressor.R

class AdContainerRevealer(private val activity: MainActivity) : AdLoadListener() {
    // Shows the ad container unless the activity is closing.
    override fun onAdLoaded() {
        if (activity.isFinishing) return
        activity.findViewById<CardView>(R.id.flAdContainer).visibility = View.VISIBLE
    }
}
