/*
 * Starts a purchase through the activity's billing helper when its client is ready and flow params
 * exist, then logs whether launching was possible.
 */
package app.crop

import app.purchase.PurchaseCallback
import com.bramerel.resizer.MainActivity
import device.AnalyticsLogger

class BillingFlowLauncher(
    private val activity: MainActivity
) : PurchaseCallback {
    override fun launchBillingFlow() {
        val billingHelper = activity.billingHelper.value
        val canLaunch = billingHelper.billingClient?.isReady == true && billingHelper.billingFlowParams != null
        if (canLaunch) {
            billingHelper.billingClient?.launchBillingFlow(activity, billingHelper.billingFlowParams!!)
        }

        // This event is logged on every call, so a false value records an attempt that launched
        // nothing.
        AnalyticsLogger.logEvent(
            "launch_bill_flow",
            "canInvokeLaunchBill",
            canLaunch.toString()
        )
    }
}
