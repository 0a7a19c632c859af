/*
 * Carries an SDK error code and message into listener callbacks and log lines.
 */
package app.ads

data class AdErrorInfo(
    val code: Int,
    val msg: String?
) {
    override fun toString(): String {
        return "AdErrorInfo(code=$code, msg=$msg)"
    }
}
