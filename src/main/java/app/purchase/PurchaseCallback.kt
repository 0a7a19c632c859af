package app.purchase

/**
 * Starts the store's purchase flow for removing ads.
 */
interface PurchaseCallback {
    /**
     * Nothing is returned, and the call only starts the flow.
     */
    fun launchBillingFlow()
}
