package viewmodel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import app.util.AppUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.AppGlobals
import app.dialog.ResizeOptions
import app.model.ResizeImageInfo
import com.bramerel.resizer.bean.ImageInfo
import com.bramerel.resizer.image.compressor.R
import com.common.base.utils.BitmapUtils
import com.image.selector.bean.ResBean
import com.lib.pngc.PngHelper
import device.AnalyticsLogger
import java.io.File
import util.FileUris

/**
 * State and work of the resize screen, shared by its activity and fragments.
 */
class ImageResizeViewModel : ViewModel() {
    val resBean = MutableLiveData<ResBean>()
    val clearAfterPreview = MutableLiveData<Boolean>()
    val backRequested = MutableLiveData<Boolean>()
    val filePathLiveData = MutableLiveData<String>()
    val errorLiveData = MutableLiveData<String>()
    val previewInfo = MutableLiveData<ResizeImageInfo?>()
    val hidePreview = MutableLiveData<Boolean>()
    /** 0 when a compression succeeded, -10 when it failed. */
    val resultState = MutableLiveData<Int?>()
    val rotate = MutableLiveData<Int>()
    val showBackInsertAd = MutableLiveData<Boolean>()
    val sharedEvents = MutableLiveData<Boolean>()

    var originalInfo = ResizeImageInfo()
    /**
     * Replaced rather than cleared on reset; see resetState.
     */
    var resultInfo = ResizeImageInfo()
    /** The original's rotation as loaded; the preview and the thumbnail turn it by the difference. */
    var rotation = 0
    var isRotateMode = false
    /** A result exists that is not saved to the album yet. */
    var editing = false
    var outputUri: Uri? = null
    /**
     * Set when the album opens; the next picked picture consumes it, so the interstitial shows
     * once per trip.
     */
    private var albumOpened = false

    suspend fun handleSelectPic(bean: ResBean) {
        // back from the album with a new picture: the "choose picture" interstitial
        if (albumOpened) {
            albumOpened = false
            showBackInsertAd.value = true
        }
        handleSelectPicCoroutine(bean, this)
    }

    suspend fun handleFilePicture(bean: ResBean) = handleFilePictureCoroutine(bean, this)

    suspend fun compress(params: ResizeOptions) = compressImageCoroutine(this, params)

    fun getOrientation(bean: ResBean): Int {
        // A missing path means no known rotation, so 0 degrees.
        val path = bean.filePath ?: return 0
        // Absolute paths become file URIs; anything else, such as a content URI, is parsed as is.
        val uri = if (path.startsWith("/")) Uri.fromFile(File(path)) else Uri.parse(path)
        return BitmapUtils.getExifRotation(uri, AppGlobals.applicationContext)
    }

    /** Encodes the bitmap losslessly, then quantises it into a new output file; 0 on success. */
    fun compressPng(quality: Int, bitmap: Bitmap): Int {
        val context = AppGlobals.applicationContext
        resultInfo.setOutputPath(AppUtils.newOutputPath(context, ".png", 12))
        val source = File(context.cacheDir, "png_source.png")
        // Removed first, so a stale source from an earlier run is never quantised.
        source.delete()
        return try {
            // Quantising runs only when saving returned 0; any other outcome, or an
            // IllegalArgumentException, gives -1.
            if (BitmapUtils.saveBitmap(bitmap, 100, source.absolutePath, Bitmap.CompressFormat.PNG) == 0 &&
                PngHelper.compressFile(source, File(resultInfo.path), quality)
            ) 0 else -1
        } catch (e: IllegalArgumentException) {
            -1
        } finally {
            // Removed on every path, success or failure, so the cache keeps no source copy.
            source.delete()
        }
    }

    fun notifyCompressResult(success: Boolean) {
        if (success) {
            // Size, dimensions and share URI are read back from the written file, not taken from
            // the request.
            resultInfo.size = AppUtils.fileSizeKb(resultInfo.path)
            val options = BitmapUtils.decodeImageBounds(resultInfo.path)
            setImageSize(options.outWidth, options.outHeight, resultInfo)
            outputUri = FileUris.getUri(AppGlobals.applicationContext, File(resultInfo.path))
            editing = true
        }
        // postValue, so this may run on a worker thread; observers get 0 or -10 later on the main
        // thread.
        resultState.postValue(if (success) 0 else -10)
    }

    /** Opens the preview of the original (rotatable) or of the result. */
    fun showPreview(isOriginal: Boolean) {
        val info = if (isOriginal) originalInfo else resultInfo
        // Nothing loaded yet, so no preview event is sent.
        if (info.path.isEmpty()) return
        // Only the original may be rotated in the preview.
        isRotateMode = isOriginal
        info.uri = info.path
        previewInfo.value = info
    }

    fun closePreview() {
        // Cleared first, so observers see no info before the hide event arrives.
        previewInfo.value = null
        hidePreview.value = true
    }

    fun onAlbumOpened() {
        albumOpened = true
    }

    /** Drops the result, for a new original, and clears it from the screen. */
    fun resetState() {
        // A new object rather than cleared fields, so a preview still holding the old result keeps
        // it.
        resultInfo = ResizeImageInfo()
        outputUri = null
        editing = false
        clearAfterPreview.value = true
    }

    fun share(activity: Activity, images: List<ImageInfo>) {
        if (images.isEmpty()) {
            // Nothing selected: a toast, and no chooser or event.
            Toast.makeText(activity, R.string.select_nothing, Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        // Lets the receiving app read the shared content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "image/*"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(images.map { it.uri }))
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)))
        // Counted once per process, however many times sharing happens.
        AnalyticsLogger.logEventOnce("browse_select_share")
        sharedEvents.value = true
    }

    fun dismiss() {
        // Resets the event that share sets to true.
        sharedEvents.value = false
    }
}

/** Sets the shown width and height from the decoded ones, swapped when the image is turned a quarter. */
fun setImageSize(width: Int?, height: Int?, info: ResizeImageInfo) {
    val w = width ?: 0
    val h = height ?: 0
    // A rotation of 90 or 270 swaps the sides, e.g. 400 x 200 at 90 gives width 200, height 400; 0
    // and 180 keep them. A null side counts as 0.
    val quarter = info.rotation % 180 != 0
    info.width = if (quarter) h else w
    info.height = if (quarter) w else h
}
