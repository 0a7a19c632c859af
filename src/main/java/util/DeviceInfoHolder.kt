package util

/**
 * The headers sent with each request to the app's server: app and device details, Device-Id.
 */
object DeviceInfoHolder {
    /**
     * Mutable and shared, so entries added later go out with every later request.
     */
    val info = mutableMapOf<String, String>()
}
