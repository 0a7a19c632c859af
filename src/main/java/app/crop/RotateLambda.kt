/*
 * Applies a new rotation to the original image on the main dispatcher and shows a loading dialog
 * for the whole step. It stores the rotation and the measured size, reloads the rotated
 * before-preview and refreshes the original size label.
 */
package app.crop

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.common.base.utils.BitmapUtils
import com.bramerel.resizer.image.compressor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.setImageSize

/**
 * 旋转
 */
class RotateLambda(private val fragment: ResizeFragment) : Function1<Int, Unit> {
    override fun invoke(degree: Int) {
        (fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.getLoadingDialog().show()

            fragment.getViewModel().originalInfo.also {
                it.rotation = degree
                // With no original path there is no file to measure, so only the rotation is
                // stored; otherwise the width and height come from the decoded bounds of that
                // file.
                if (it.path.isNotEmpty()) {
                    val options = BitmapUtils.decodeImageBounds(it.path)
                    setImageSize(options.outWidth, options.outHeight, it)
                }
            }
            // 按旋转后的角度重新加载原图预览
            val ivBefore = fragment.requireView().findViewById<ImageView>(R.id.ivBefore)
            // The preview is turned by the original rotation minus the view model's rotation, so
            // 90 minus 0 gives a 90-degree turn.
            Glide.with(ivBefore)
                .load(fragment.getViewModel().originalInfo.path)
                .transform(RotateTransformation((fragment.getViewModel().originalInfo.rotation - fragment.getViewModel().rotation).toFloat()))
                .into(ivBefore)
            fragment.updateSizeInfo(
                fragment.requireView().findViewById<TextView>(R.id.tvOriginalFileSize),
                true
            )
            fragment.getLoadingDialog().dismiss()
        })
    }
}
