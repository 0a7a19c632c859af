/*
 * Result callback: onResult receives the chosen ResizeOptions, and cancel carries no data.
 */
package app.dialog

interface ResizeListener {
    fun onResult(params: ResizeOptions)

    fun cancel()
}
