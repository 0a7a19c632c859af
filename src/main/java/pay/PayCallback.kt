package pay

/**
 * Told when the remove-ads purchase has gone through.
 */
interface PayCallback {
    /**
     * Only success is reported; a failed purchase reaches no method here.
     */
    fun onSuccess()
}
