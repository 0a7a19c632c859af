package app.crop

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.common.base.utils.BitmapUtils
import com.bramerel.resizer.image.compressor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.ImageResizeViewModel

/**
 * 旋转
 */
class RotateLambda(private val fragment: ProcessedPicturesFragment) : Function1<Int, Unit> {
    override fun invoke(degree: Int) {
        (fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.createProgressDialog().show()

            // Stores the new degree and, when a path exists, recomputes the size from the decoded
            // image bounds.
            fragment.viewModel.originalImage.also {
                it.degree = degree
                if (it.path.isNotEmpty()) {
                    val options = BitmapUtils.decodeImageBounds(it.path)
                    ImageResizeViewModel.calculateSize(options.outWidth, options.outHeight, it)
                }
            }
            // 按旋转后的角度重新加载原图预览
            val ivBefore = fragment.requireView().findViewById<ImageView>(R.id.ivBefore)
            // The preview is rotated by the difference from the base degree, so a degree equal to
            // baseDegree shows it unrotated.
            Glide.with(ivBefore)
                .load(fragment.viewModel.originalImage.path)
                .transform(RotateTransformation(fragment.viewModel.originalImage.degree - fragment.viewModel.baseDegree))
                .into(ivBefore)
            fragment.updateFileSizeView(
                fragment.requireView().findViewById<TextView>(R.id.tvOriginalFileSize),
                true
            )
            // Dismissed only after the preview load is queued and the size label is updated.
            fragment.progressDialog.value.dismiss()
        })
    }
}
