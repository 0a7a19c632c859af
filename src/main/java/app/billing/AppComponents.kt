/*
 * Handles the one in-app product through the Play Billing client. handleIAP builds the client
 * once, with a listener for purchase updates. It connects if needed, then query asks for the
 * product's details and the owned purchases, and hands the answers to ListenerHub and
 * ResultHandler. Purchases from the update listener go through handlePurchase, which acknowledges
 * them first if needed. An acknowledged purchase whose a() contains PRODUCT_ID sets the premium
 * flag in MMKV. release ends the connection and clears the client.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import device.MmkvPreferences
import pay.PayCallback

/**
 * The remove-ads purchase: connects to the store, loads the product's price and buy parameters,
 * restores owned purchases and acknowledges new ones. Premium is the MMKV flag
 * "is_enable_remove_ad_forever".
 */
class AppComponents(@JvmField val purchaseListener: PayCallback?) {

    /**
     * Null until handleIAP builds it and again after release; handleIAP reuses any non-null
     * client.
     */
    @JvmField var billingClient: BillingClient? = null
    @JvmField val skuList = lazy { listOf(PRODUCT_ID) }
    @JvmField val currencySymbols = mapOf(
        "AUD" to "A$", "CAD" to "CA$", "HKD" to "HK$", "MXN" to "MX$", "NZD" to "NZ$", "SGD" to "S$", "TWD" to "NT$"
    )
    @JvmField var billingFlowParams: BillingFlowParams? = null
    @JvmField var priceText: String? = null

    /** Connects if needed, then asks for the product's details and the purchases owned. */
    fun handleIAP(activity: Activity) {
        // Built only when no client exists. Each purchase in an update whose a is 0 goes to
        // handlePurchase.
        val client = billingClient ?: BillingClient.newBuilder(activity.applicationContext)
            .setListener(PurchasesUpdatedListener { result, purchases ->
                if (result.a == 0) purchases?.forEach { handlePurchase(it) }
            })
            .enablePendingPurchases()
            .build()
            .also { billingClient = it }
        // An already connected client skips startConnection and queries at once.
        if (client.isReady) {
            query(client)
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any other result leaves the queries unmade. The client stays set but not ready,
                // so the next handleIAP calls startConnection again.
                if (billingResult.a == 0) query(client)
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun query(client: BillingClient) {
        // Asks only for the in-app product type, and only for the single PRODUCT_ID in skuList.
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList.value).setType(BillingClient.SkuType.INAPP).build()
        client.querySkuDetailsAsync(params, ListenerHub(this, 0))
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP, ResultHandler(this, 0))
    }

    /** A paid purchase counts once acknowledged; an unacknowledged one is acknowledged first. */
    fun handlePurchase(purchase: Purchase) {
        // Only the purchased state counts; a pending purchase returns here without being
        // acknowledged or recorded.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        if (purchase.isAcknowledged) {
            recordAcknowledgedPurchase(purchase)
            return
        }
        // The acknowledgement's result goes to CallbackAdapter with the purchase, and nothing is
        // recorded here; if release has cleared the client, the call is skipped.
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient?.acknowledgePurchase(params, CallbackAdapter(this, purchase))
    }

    fun release() {
        // Clearing the field makes the next handleIAP build and connect a fresh client.
        billingClient?.endConnection()
        billingClient = null
    }

    companion object {
        private const val PRODUCT_ID = "com.bramerel.resizer.image.compressor_4.99"

        @JvmStatic
        fun setPremium(premium: Boolean) {
            MmkvPreferences.mKv.putBoolean("is_enable_remove_ad_forever", premium)
        }

        @JvmStatic
        fun recordAcknowledgedPurchase(purchase: Purchase) {
            // Only ever sets premium to true; nothing here sets it back.
            if (purchase.a().contains(PRODUCT_ID)) setPremium(true)
        }
    }
}
