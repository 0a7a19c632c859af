/*
 * Drives the image resize screen end to end under Robolectric, with a fake media store, granted
 * permissions and file-provider roots set up before each test. Each test opens ImageResizeActivity
 * either through its Launcher from a throwaway caller activity or from a share intent. It waits on
 * the fragment's view model for the loaded original, then clicks through the resize dialog, the
 * before and after previews and the rotate controls. Results are checked from the bytes on disk,
 * decoded bounds and the labels the screen shows. The helpers keep the order the screen needs: the
 * original is loaded before the dialog, and the loading dialog is closed before the result is
 * read.
 */
package resize

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import app.util.AppUtils
import androidx.exifinterface.media.ExifInterface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import app.crop.ResizeFragment
import app.dialog.ExitEditTipsDialog
import app.dialog.ResizeDialog
import app.permission.Permissions
import com.bramerel.resizer.ImageResizeActivity
import com.bramerel.resizer.image.compressor.R
import com.image.selector.bean.LocalRes
import com.image.selector.bean.ResBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.MediaStoreProvider
import testutil.clearFileProviderRoots
import testutil.installFileProvider
import testutil.waitFor
import java.io.File
import kotlin.random.Random

/** The resize screen: a picked image resized and compressed, a shared image, the preview. */
@RunWith(RobolectricTestRunner::class)
class ResizeTest {
    /**
     * The Robolectric application; permissions are granted and denied on its shadow, and its
     * system services are the ones the screen uses.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Installed fresh in setUp, so each test starts from an empty images table.
     */
    private lateinit var media: MediaStoreProvider
    /**
     * Assigned by open or by the tests that build the activity themselves; every view helper below
     * reads from it, so it must be set before they run.
     */
    private lateinit var activity: ImageResizeActivity

    /**
     * Runs both before and after each test, so file-provider roots left by one test cannot reach
     * the next, including setUp's installFileProvider.
     */
    @Before
    @After
    fun clearFileProviderCache() = clearFileProviderRoots()

    /**
     * Order matters: the media provider first, then permissions so the screen does not stop to
     * request them, then the file provider.
     */
    @Before
    fun setUp() {
        media = MediaStoreProvider.install()
        // imageSharedFromAnotherApp later denies these same permissions on purpose to reach the
        // request path.
        shadowOf(app).grantPermissions(*Permissions.REQUIRED)
        installFileProvider()
    }

    /** Opens the resize screen as the main screen does after a gallery pick, and waits for the original. */
    private fun open(uri: Uri, w: Int, h: Int, size: Long) {
        // A bare Activity is set up only to receive Launcher.start; its shadow records the started
        // intent, which the line after next replays into ImageResizeActivity.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The LocalRes carries the media uri as its path, plus the given size and dimensions; the
        // mime type is fixed to JPEG, matching what addImage writes.
        ImageResizeActivity.Launcher.start(caller, ResBean(LocalRes("a.jpg", uri.toString(), size, 0, false, width = w, height = h, mimeType = "image/jpeg")))
        activity = Robolectric.buildActivity(ImageResizeActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Loading is asynchronous and ends either with filePathLiveData set or with an error
        // toast, so tests on unreadable files also return from here.
        waitFor { fragment().getViewModel().filePathLiveData.value != null || ShadowToast.getTextOfLatestToast() != null }
    }

    /**
     * Looked up by tag on each call, so it always belongs to the activity currently held in
     * activity.
     */
    private fun fragment() = activity.supportFragmentManager.findFragmentByTag("ResizeFragment") as ResizeFragment

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Decodes only the header (inJustDecodeBounds), so no pixels are allocated; callers read
     * outMimeType, outWidth and outHeight from the returned Options.
     */
    private fun mime(file: File) =
        BitmapFactory.Options().apply { inJustDecodeBounds = true; BitmapFactory.decodeFile(file.path, this) }

    /** Taps Resize, lets [edit] fill the dialog, confirms and waits for the result; returns the dialog. */
    private fun resize(edit: (ResizeDialog) -> Unit): ResizeDialog {
        // The dialog is created by this click, and ShadowDialog.getLatestDialog returns it
        // directly.
        activity.findViewById<View>(R.id.clResize).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ResizeDialog
        edit(dialog)
        // Confirm starts compression behind the fragment's loading dialog; waiting for that dialog
        // to hide is what makes resultInfo point at the finished file.
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        waitFor { !fragment().getLoadingDialog().isShowing }
        return dialog
    }

    /**
     * The name label exists only in the preview layout; a null from findViewById counts as not
     * shown.
     */
    private fun previewShown() = activity.findViewById<View>(R.id.tvPhotoName)?.isShown == true

    /**
     * The same path addImage writes for the DCIM/Camera/ folder, so tests can read the original's
     * bytes directly.
     */
    private fun file(name: String) = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/$name")

    /**
     * Only meaningful after resize has waited for the loading dialog.
     */
    private fun result() = File(fragment().getViewModel().resultInfo.path)

    @Test
    fun resizeInQualityModeShowsSmallerJpeg() {
        // A 400 x 300 solid-red JPEG; its on-disk length is passed as the pick's size.
        val uri = media.addImage("DCIM/Camera/", "a.jpg", 400, 300)
        open(uri, 400, 300, file("a.jpg").length())
        assertEquals("400 x 300", text(R.id.tvOriginalAspect))
        val original = File(fragment().getViewModel().originalInfo.path)
        // The screen works on a copy of the pick in a folder named output, not on the media file
        // itself.
        assertTrue(original.parent!!.endsWith("output"))
        assertTrue(text(R.id.tvOriginalFileSize).endsWith("KB"))

        val dialog = resize {
            // Setting progress fires the seek bar listener, so the percent label can be checked
            // right away.
            it.findViewById<SeekBar>(R.id.seekBar).progress = 80
            assertEquals("80%", it.findViewById<TextView>(R.id.tvSeekValue).text.toString())
            // Focus marks width as the edited side, so maintain ratio derives the height: 200 *
            // 300 / 400 = 150.
            it.findViewById<EditText>(R.id.etWidth).apply { requestFocus(); setText("200") }
            // maintain ratio keeps 4:3
            assertEquals("150", it.findViewById<EditText>(R.id.etHeight).text.toString())
        }
        assertFalse(dialog.isShowing)
        // No format was chosen, so the output is asserted to stay image/jpeg at exactly 200 x 150.
        val bounds = mime(result())
        assertEquals("image/jpeg", bounds.outMimeType)
        assertEquals(200 to 150, bounds.outWidth to bounds.outHeight)
        // Halving both sides at quality 80 must leave the result smaller than the copied original.
        assertTrue(result().length() < original.length())
        assertEquals("200 x 150", text(R.id.tvCompressedAspect))
        // The after thumbnail is set asynchronously, so the test waits for its drawable before
        // opening the preview.
        waitFor { activity.findViewById<ImageView>(R.id.ivAfter).drawable != null }
        // the result opens in the preview, without the rotate group
        activity.findViewById<View>(R.id.ivAfter).performClick()
        // Draining the main looper lets work queued by the click run before the preview's views
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.groupRotate).visibility)
        // The label holds the dimensions, two spaces, then the size.
        assertTrue(text(R.id.tvAspectAndSize).startsWith("200 x 150  "))
        activity.findViewById<View>(R.id.flPreviewClose).performClick()
        assertTrue(text(R.id.tvCompressedFileSize).endsWith("KB"))
        // The saved-size label reports how much smaller the result is than the original, as a
        // percentage.
        assertTrue(text(R.id.tvSavedSize).endsWith("% smaller"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvSavedSize).visibility)

        // the chosen quality is remembered for the next dialog
        activity.findViewById<View>(R.id.clResize).performClick()
        // A second tap on Resize builds a new dialog.
        val again = ShadowDialog.getLatestDialog() as ResizeDialog
        // It starts at the 80 chosen last time; cancel then closes it.
        assertEquals(80, again.findViewById<SeekBar>(R.id.seekBar).progress)
        again.findViewById<View>(R.id.tvCancel).performClick()
        assertFalse(again.isShowing)
    }

    @Test
    fun sizeModeStepsQualityDownOnAnExifRotatedOriginal() {
        // addImage creates the row and the file; the file is then overwritten with noise while the
        // row keeps 400 x 300.
        val uri = media.addImage("DCIM/Camera/", "n.jpg", 400, 300)
        // Seeded random pixels, with alpha forced to opaque; noise compresses poorly, so even at
        // quality 100 the file stays large and a quarter of its size is a demanding target.
        val pixels = Random(1).let { r -> IntArray(400 * 300) { r.nextInt() or (0xff shl 24) } }
        val noise = Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888)
        file("n.jpg").outputStream().use { noise.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // EXIF orientation 6 is a 90 degree clockwise turn; only the tag changes, and the stored
        // pixels stay 400 x 300.
        ExifInterface(file("n.jpg")).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
        // Read after the EXIF write, since saveAttributes rewrites the file.
        val size = file("n.jpg").length()
        open(uri, 400, 300, size)
        // turned a quarter by its EXIF orientation
        assertEquals("300 x 400", text(R.id.tvOriginalAspect))

        // Target in KB, a quarter of the original. For example, a 120000 byte file gives 120000 /
        // 1024 = 117, then 117 / 4 = 29 KB, with integer division rounding down both times.
        val target = (size / 1024 / 4).toInt()
        resize {
            // Size mode shows the compress group, whose field takes the target.
            it.findViewById<RadioGroup>(R.id.rgGroup).check(R.id.rgSize)
            assertEquals(View.VISIBLE, it.findViewById<View>(R.id.groupCompress).visibility)
            it.findViewById<EditText>(R.id.etCompress).setText(target.toString())
        }
        // The bound is checked in bytes: target KB times 1024.
        assertTrue(result().length() <= target * 1024)
        val bounds = mime(result())
        // The decoded bounds are the upright 300 x 400, so the turn is applied to the pixels
        // themselves.
        assertEquals(300 to 400, bounds.outWidth to bounds.outHeight)
        assertEquals("300 x 400", text(R.id.tvCompressedAspect))
    }

    @Test
    fun pngAndWebpOutputsFromACameraPhoto() {
        // the main screen's camera result
        val photo = MediaStoreProvider.jpeg(File(AppUtils.newOutputPath(app)), 300, 200)
        // This time the screen is launched with a plain file path instead of a media uri, and the
        // size comes from AppUtils.fileSizeKb of that file.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ImageResizeActivity.Launcher.start(caller, ResBean(LocalRes(photo.name, photo.path, AppUtils.fileSizeKb(photo.path).toLong(), 0, false, true)))
        activity = Robolectric.buildActivity(ImageResizeActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // There is no filePathLiveData wait here; the original's dimension label filling in marks
        // the load as finished.
        waitFor { text(R.id.tvOriginalAspect).isNotEmpty() }
        assertEquals("300 x 200", text(R.id.tvOriginalAspect))

        // PNG keeps the ratio; WEBP without "maintain ratio" takes the height as typed
        for ((button, mimeType, height) in listOf(Triple(R.id.rbPng, "image/png", 100), Triple(R.id.rbWebp, "image/webp", 60))) {
            resize {
                it.findViewById<RadioGroup>(R.id.rgGroupFormat).check(button)
                // Maintain ratio is turned on only for the PNG pass.
                it.findViewById<CheckBox>(R.id.cbMaintain).isChecked = button == R.id.rbPng
                it.findViewById<EditText>(R.id.etWidth).apply { requestFocus(); setText("150") }
                // Only the WEBP pass types a height; focusing the field makes height the edited
                // side.
                if (height == 60) it.findViewById<EditText>(R.id.etHeight).apply { requestFocus(); setText("60") }
            }
            assertEquals(mimeType, mime(result()).outMimeType)
            // The first 16 bytes of a PNG or a WEBP (RIFF) file contain PNG or WEBP in ASCII, so
            // this checks the actual container.
            assertTrue(String(result().readBytes().copyOf(16)).contains(mimeType.substringAfter("/").uppercase()))
            assertEquals("150 x $height", text(R.id.tvCompressedAspect))
        }
    }

    @Test
    fun badInputsAndUnreadableFiles() {
        // a media row whose file is gone
        val uri = media.addImage("DCIM/Camera/", "gone.jpg", 400, 300)
        // The row still points at the deleted path, so loading fails with the exception toast and
        // filePathLiveData stays null.
        file("gone.jpg").delete()
        open(uri, 400, 300, 1000)
        assertEquals(app.getString(R.string.handle_pic_exception), ShadowToast.getTextOfLatestToast())

        // The dialog still opens with no original loaded, which lets the input checks run on their
        // own.
        activity.findViewById<View>(R.id.clResize).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ResizeDialog
        // Width 0 and 10001 are rejected with different toasts; each time the dialog stays open
        // and no loading starts.
        for ((width, toast) in listOf("0" to R.string.width_or_height_unavailable, "10001" to R.string.compress_width_or_height_error)) {
            dialog.findViewById<EditText>(R.id.etWidth).setText(width)
            dialog.findViewById<View>(R.id.tvConfirm).performClick()
            assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast())
            assertTrue(dialog.isShowing)
            assertFalse(fragment().getLoadingDialog().isShowing)
        }
        // offline: a toast, and nothing starts
        val manager = app.getSystemService(ConnectivityManager::class.java)
        // Kept so the network can be restored after the offline case, because the final confirm
        // has to get past the connectivity check.
        val online = manager.activeNetworkInfo
        val network = shadowOf(manager)
        // A null active network is what the screen reads as offline.
        network.setActiveNetworkInfo(null)
        dialog.findViewById<EditText>(R.id.etWidth).setText("200")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(app.getString(R.string.network_error_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(fragment().getLoadingDialog().isShowing)
        network.setActiveNetworkInfo(online)

        // nothing was copied: the compression fails and the loading dialog closes
        activity.findViewById<View>(R.id.clResize).performClick()
        (ShadowDialog.getLatestDialog() as ResizeDialog).findViewById<View>(R.id.tvConfirm).performClick()
        // Waiting on the loading dialog shows it closes on failure too; outputUri stays null, so
        // no output was recorded.
        waitFor { !fragment().getLoadingDialog().isShowing }
        assertEquals(app.getString(R.string.compress_fail_tip), ShadowToast.getTextOfLatestToast())
        assertNull(fragment().getViewModel().outputUri)
    }

    /** An image shared from another app, once the storage permission is granted. */
    @Test
    fun imageSharedFromAnotherApp() {
        val uri = media.addImage("Pictures/", "shared.jpg", 320, 240)
        // The stream extra carries the media uri the way a sharing app sends it; resolveActivity
        // finds the component through the package manager.
        val send = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)
        send.component = send.resolveActivity(app.packageManager)
        // Denied before the activity is built, so creating it asks for the permissions instead of
        // loading.
        shadowOf(app).denyPermissions(*Permissions.REQUIRED)
        activity = Robolectric.buildActivity(ImageResizeActivity::class.java, send).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        // The screen asks with request code 100, and the same code is passed back below.
        assertEquals(100, request.requestCode)
        shadowOf(app).grantPermissions(*Permissions.REQUIRED)
        // The result is delivered by hand after granting; an IntArray of zeros reads as every
        // permission granted, since PERMISSION_GRANTED is 0.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        waitFor { text(R.id.tvOriginalAspect).isNotEmpty() }
        assertEquals("320 x 240", text(R.id.tvOriginalAspect))
        val bytes = File(Environment.getExternalStorageDirectory(), "Pictures/shared.jpg").length()
        // The size label is bytes over 1024 with two decimals; for example, 10240 bytes shows as
        // 10.00KB.
        assertEquals("%.2fKB".format(bytes / 1024f), text(R.id.tvOriginalFileSize))
        activity.findViewById<View>(R.id.ivBefore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The preview names the image by its display name from the media row.
        assertEquals("shared.jpg", text(R.id.tvPhotoName))

        // a share with no image loads nothing
        val plain = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hi")
        // Addressed with setClass instead of resolveActivity; this intent carries text and no
        // EXTRA_STREAM.
        activity = Robolectric.buildActivity(ImageResizeActivity::class.java, plain.setClass(app, ImageResizeActivity::class.java)).setup().get()
        // There is no state change to wait on, so a short sleep lets any background loading run
        // before the main looper is drained.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        // The view model never receives a ResBean, and the dimension label stays empty.
        assertNull(activity.viewModel.resBean.value)
        assertEquals("", text(R.id.tvOriginalAspect))
    }

    /** The original turned in the preview. */
    @Test
    fun rotateInThePreviewAndConfirm() {
        val uri = media.addImage("DCIM/Camera/", "a.jpg", 400, 300)
        open(uri, 400, 300, file("a.jpg").length())
        activity.findViewById<View>(R.id.ivBefore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(previewShown())
        assertEquals("a.jpg", text(R.id.tvPhotoName))
        // Keeps only the size part of the label, so the rotate check can confirm the size is
        // unchanged while the sides swap.
        val size = text(R.id.tvAspectAndSize).substringAfter("400 x 300  ")
        // One tap turns the preview a quarter: 400 x 300 becomes 300 x 400.
        activity.findViewById<View>(R.id.clRotate).performClick()
        assertEquals("300 x 400  $size", text(R.id.tvAspectAndSize))
        // Confirm applies the turn to the original; the summary label updates asynchronously,
        // hence the wait.
        activity.findViewById<View>(R.id.clConfirm).performClick()
        waitFor { text(R.id.tvOriginalAspect) == "300 x 400" }
        assertFalse(previewShown())

        // reopened, it shows the turned original; back closes it first
        activity.findViewById<View>(R.id.ivBefore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(previewShown())
        assertEquals("300 x 400  $size", text(R.id.tvAspectAndSize))
        // With the preview open, back closes the preview and not the activity.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(previewShown())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun closingThePreviewAfterARotateAsks() {
        val uri = media.addImage("DCIM/Camera/", "a.jpg", 400, 300)
        open(uri, 400, 300, file("a.jpg").length())
        // Clicks, then drains the main looper, so whatever the click queues runs before the next
        // check.
        fun tap(id: Int) {
            activity.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // unchanged: it closes at once
        tap(R.id.ivBefore)
        // With no rotate pending, close hides the preview with no dialog.
        tap(R.id.flPreviewClose)
        assertFalse(previewShown())

        tap(R.id.ivBefore)
        tap(R.id.clRotate)
        tap(R.id.flPreviewClose)
        // After a rotate, close shows ExitEditTipsDialog instead of closing.
        var tip = ShadowDialog.getLatestDialog() as ExitEditTipsDialog
        assertEquals(app.getString(R.string.exit_edit_tips), tip.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Cancel keeps the preview open with the turn still pending.
        tip.findViewById<View>(R.id.tvCancel).performClick()
        assertFalse(tip.isShowing)
        assertTrue(previewShown())

        tap(R.id.flPreviewClose)
        tip = ShadowDialog.getLatestDialog() as ExitEditTipsDialog
        // Confirm drops the turn: the preview closes and the original still reads 400 x 300.
        tip.findViewById<View>(R.id.tvConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(previewShown())
        assertEquals("400 x 300", text(R.id.tvOriginalAspect))
    }
}
