package app.crop

import android.content.Intent
import com.image.selector.GalleryActivity
import com.bramerel.resizer.ImageResizeActivity
import dialog.ConfirmCallback

class OpenGalleryAction(private val activity: ImageResizeActivity) : ConfirmCallback {
    override fun onAction() {
        // 打开相册重新选择图片
        activity.startActivityForResult(Intent(activity, GalleryActivity::class.java), 50)
        // The view model is told right after the gallery is launched with request code 50.
        activity.viewModel.onAlbumOpened()
    }
}
