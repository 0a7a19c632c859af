package app.crop

import android.app.Activity
import android.content.Intent
import app.util.AppUtils
import com.bramerel.resizer.CropImageActivity

class ReturnCropResult(private val fragment: CropFragment) {

    fun run() {
        with(fragment) {
            // 返回结果，把裁剪后保存的文件信息返回去
            val data = requireActivity().run {
                // The result intent carries the saved path, the file name and the size value for
                // the caller.
                Intent().apply {
                    val key = "crop_result_file_path"
                    putExtra(key, sourcePath)

                    val keyFileName = "crop_file_name"
                    putExtra(keyFileName, sourceName)
                    val key_file_size = "crop_file_size"
                    putExtra(key_file_size, AppUtils.fileSizeKb(sourcePath))
                }
            }
            requireActivity().setResult(Activity.RESULT_OK, data)
            // CropImageActivity exits through its back-ad path; any other host activity just
            // finishes.
            if (requireActivity() is CropImageActivity) {
                (requireActivity() as CropImageActivity).showBackAdAndExit()
            } else {
                requireActivity().finish()
            }
        }
    }
}
