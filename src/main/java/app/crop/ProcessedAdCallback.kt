/*
 * Reveals the ad card once an ad has loaded, but skips this while the activity is finishing so its
 * views are not touched.
 */
package app.crop

import android.view.View
import androidx.cardview.widget.CardView
import app.ads.AdLoadListener
import com.bramerel.resizer.ProcessedPicturesActivity
import com.bramerel.resizer.image.compressor.R

/**
 * 处理结果页广告回调
 */
class ProcessedAdCallback(
    private val activity: ProcessedPicturesActivity
) : AdLoadListener() {
    
    override fun onAdLoaded() {
        if (activity.isFinishing) return
        activity.findViewById<CardView>(R.id.flAdContainer).visibility = View.VISIBLE
    }
}
