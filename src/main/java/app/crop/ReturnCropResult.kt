/*
 * Returns the saved crop file to the caller as an OK result with its path, name and size, then
 * closes the activity.
 */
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
                Intent().apply {
                    putExtra("crop_result_file_path", sourcePath)
                    putExtra("crop_file_name", sourceName)
                    putExtra("crop_file_size", AppUtils.fileSizeKb(sourcePath))
                }
            }
            requireActivity().setResult(Activity.RESULT_OK, data)
            // A CropImageActivity shows its back ad before exiting, and any other host activity
            // finishes at once.
            if (requireActivity() is CropImageActivity) {
                (requireActivity() as CropImageActivity).showBackAdAndExit()
            } else {
                requireActivity().finish()
            }
        }
    }
}
