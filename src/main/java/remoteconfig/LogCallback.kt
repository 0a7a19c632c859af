package remoteconfig

/**
 * Receives the remote config's log messages.
 */
interface LogCallback {
    /**
     * Called once per message; the implementation chooses where it goes.
     */
    fun log(msg: String)
}
