package app.crop

import androidx.lifecycle.Observer

/**
 * Hands each value to handler.
 */
class HideObserver<T>(private val kind: Int, private val handler: (T) -> Unit) : Observer<T> {
    /**
     * Every value is passed on unchanged, and kind plays no part.
     */
    override fun onChanged(value: T) {
        handler(value)
    }
}
