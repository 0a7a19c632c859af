/*
 * Reacts to the view model's result status. On 0 it shows the compressed image from outputUri, its
 * size label, a saved-percentage message and the resize group. On -10 it shows a failure toast
 * from a lifecycle coroutine. Any status, including null, then dismisses the loading dialog and
 * refreshes the native ad loader if there is one.
 */
package app.crop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bramerel.resizer.image.compressor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ResultStateHandler(private val fragment: ResizeFragment) : Function1<Int?, Unit> {
    override fun invoke(status: Int?) {
        if (status != null && status == 0) {
            val imageView = fragment.requireView().findViewById<ImageView>(R.id.ivAfter)
            val outputUri = fragment.getViewModel().outputUri
            Glide.with(imageView).load(outputUri).into(imageView)
            val groupCompressInfo = fragment.requireView().findViewById<Group>(R.id.groupCompressInfo)
            groupCompressInfo.setVisibility(View.VISIBLE)
            val textView = fragment.requireView().findViewById<TextView>(R.id.tvCompressedFileSize)
            fragment.updateSizeInfo(textView, false)

            // Percentage saved relative to the original size
            val savedPercent = ((1 - (fragment.getViewModel().resultInfo.size / fragment.getViewModel().originalInfo.size)) * 100).toInt()

            // savedPercent is positive only when the result is smaller than the original.
            // Otherwise the label is hidden rather than showing zero or a negative figure.
            if (savedPercent > 0) {
                val tvSavedSize = fragment.requireView().findViewById<TextView>(R.id.tvSavedSize)
                tvSavedSize.setVisibility(View.VISIBLE)
                tvSavedSize.setText(fragment.requireContext().getString(com.bramerel.resizer.image.compressor.R.string.size_save_msg, savedPercent))
            } else {
                fragment.requireView().findViewById<TextView>(R.id.tvSavedSize).setVisibility(View.GONE)
            }
            val groupResize = fragment.requireView().findViewById<Group>(R.id.groupResize)
            groupResize.setVisibility(View.VISIBLE)
        } else if (status != null && status == -10) {
            // The toast runs on the main dispatcher in the fragment's lifecycle scope, so it is
            // cancelled if the fragment is destroyed first.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                showCompressFailToast(fragment)
            }
        }
        fragment.getLoadingDialog().dismiss()
        fragment.nativeAdLoader?.refresh()
    }
}
