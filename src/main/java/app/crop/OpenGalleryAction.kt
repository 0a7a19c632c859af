package app.crop

import android.content.Intent
import com.image.selector.GalleryActivity
import com.bramerel.resizer.ImageResizeActivity
import app.dialog.ExitTipsListener

class OpenGalleryAction(private val activity: ImageResizeActivity) : ExitTipsListener {
    override fun onConfirm() {
        // 打开相册重新选择图片
        activity.startActivityForResult(Intent(activity, GalleryActivity::class.java), 50)
        // The view model is told right after the gallery is launched with request code 50.
        activity.viewModel.onAlbumOpened()
    }
}
