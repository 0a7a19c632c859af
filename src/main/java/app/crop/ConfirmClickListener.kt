package app.crop

import android.view.View

/**
 * The preview's confirm button (kind 1): applies a changed rotation to the original, then closes.
 */
class ConfirmClickListener(private val fragment: PreviewFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Setting an unchanged angle would still notify rotate's observers, so only a changed
        // angle is set.
        if (fragment.rotation != fragment.initialRotation) {
            fragment.viewModel.rotate.value = fragment.rotation
        }
        fragment.viewModel.closePreview()
    }
}
