/*
 * Shows each received string as a short toast in the fragment's context.
 */
package app.crop

import android.widget.Toast

internal class ShowToastHandler(private val fragment: ResizeFragment) : Function1<String, Unit> {
    public override operator fun invoke(str: String) {
        Toast.makeText(fragment.requireContext(), str, Toast.LENGTH_SHORT).show()
    }
}
