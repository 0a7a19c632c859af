/*
 * Full-width dialog at the bottom of the screen offering ad removal. It logs a show event, sends
 * clicks on the purchase background to ActionClickListener, and shows the price only when one is
 * given. An outside touch dismisses it.
 */
package app.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.crop.BillingFlowLauncher
import app.gallery.ActionClickListener
import app.purchase.PurchaseCallback
import app.util.AppUtils
import com.bramerel.resizer.MainActivity
import com.bramerel.resizer.image.compressor.R.id
import com.bramerel.resizer.image.compressor.R
import device.AnalyticsLogger

class RemoveAdsDialog(
    activity: MainActivity,
    val price: String?,
    purchaseListener: BillingFlowLauncher?
) : BaseDialog(activity) {

    /**
     * Kept as a nullable PurchaseCallback; null means no callback is held.
     */
    val purchaseListener: PurchaseCallback? = purchaseListener


    override fun getLayoutId(): Int {
        return R.layout.dialog_premium_tip
    }

    override fun setupViews() {
        // Logged once per onCreate, because BaseDialog calls setupViews from there.
        AnalyticsLogger.logEvent("remove_ad_dlg_show")
        window?.attributes?.width = AppUtils.displayMetrics().widthPixels
        window?.attributes = window?.attributes
        window?.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)
        findViewById<View>(id.v_bg_purchase).setOnClickListener(ActionClickListener(this, 4))

        // Null, "" or "  " hides the label; any other text is shown as is.
        if (price == null || price.isBlank()) {
            findViewById<TextView>(id.tvShowPrice).visibility = View.GONE
        } else {
            findViewById<TextView>(id.tvShowPrice).visibility = View.VISIBLE
            findViewById<TextView>(id.tvShowPrice).text = price
        }
    }
}
