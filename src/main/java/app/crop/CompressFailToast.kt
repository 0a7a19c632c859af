/*
 * Shows a short toast with the compression-failure message in the fragment's context.
 */
package app.crop

import android.widget.Toast
import com.bramerel.resizer.image.compressor.R

internal fun showCompressFailToast(fragment: ResizeFragment) {
    Toast.makeText(
        fragment.requireContext(),
        R.string.compress_fail_tip,
        Toast.LENGTH_SHORT
    ).show()
}
