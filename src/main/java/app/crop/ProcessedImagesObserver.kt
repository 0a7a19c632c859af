/*
 * Replaces the activity's image list with each new emission and hands it to the adapter; an empty
 * emission leaves the list empty.
 */
package app.crop

import com.bramerel.resizer.ProcessedPicturesActivity
import com.bramerel.resizer.bean.ImageInfo

/**
 * 已处理图片数据观察者
 */
class ProcessedImagesObserver(
    private val activity: ProcessedPicturesActivity
) : (List<ImageInfo>) -> Unit {
    override fun invoke(images: List<ImageInfo>) {
        activity.images.clear()
        activity.images.apply {
            if (images.isNotEmpty()) {
                addAll(images)
            }
        }
        activity.adapter.setList(activity.images)
    }
}
