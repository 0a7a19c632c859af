/*
 * Robolectric tests of cropping from the resize screen. The crop screen opens with the picked
 * picture's size, aspect choices and rotation change the crop, and the result keeps the source's
 * format before returning as the new original. openResizeScreen builds a resize screen around one
 * image added to a fake MediaStore. crop drives the whole round trip through
 * startActivityForResult, and waitFor polls until the asynchronous loading each step starts has
 * finished.
 */
package crop

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import org.robolectric.RuntimeEnvironment
import com.bramerel.resizer.CropImageActivity
import com.bramerel.resizer.ImageResizeActivity
import com.bramerel.resizer.image.compressor.R
import com.image.selector.bean.ResBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.MediaStoreProvider
import testutil.clearFileProviderRoots
import testutil.waitFor
import java.io.File
import java.net.URLConnection

/** The resize screen as the main screen opens it, with a w x h JPEG or PNG [name] (EXIF turned a quarter) picked from the album. */
fun openResizeScreen(width: Int, height: Int, turned: Boolean = false, name: String = "a.jpg"): ImageResizeActivity {
    // File provider roots left by an earlier test are cleared first, and again in tearDown.
    clearFileProviderRoots()
    // The image is written under DCIM/Camera on external storage, and the EXIF block below edits
    // that same file.
    val uri = MediaStoreProvider.install().addImage("DCIM/Camera/", name, width, height)
    if (turned) ExifInterface(File(Environment.getExternalStorageDirectory(), "DCIM/Camera/$name")).run {
        // Only the EXIF tag changes; the pixels stay w x h, so the screen must swap the sides
        // itself.
        setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
        saveAttributes()
    }
    // The MIME type comes from the name: a.jpg gives image/jpeg and a.png gives image/png.
    val bean = ResBean(name, uri.toString(), 5000, 0, false, false, width, height, URLConnection.guessContentTypeFromName(name))
    // The picked picture is passed as the img_item extra.
    val intent = Intent(RuntimeEnvironment.getApplication(), ImageResizeActivity::class.java).putExtra("img_item", bean)
    val activity = Robolectric.buildActivity(ImageResizeActivity::class.java, intent).setup().get()
    // The screen is ready once the original's path is loaded and its group is visible; both are
    // set asynchronously.
    waitFor { activity.viewModel.originalInfo.path.isNotEmpty() && activity.findViewById<View>(R.id.groupOrigin).visibility == View.VISIBLE }
    return activity
}

@RunWith(RobolectricTestRunner::class)
class CropTest {
    @After
    fun tearDown() = clearFileProviderRoots()

    private fun aspect(activity: Activity) = activity.findViewById<TextView>(R.id.tvAspect).text.toString()

    /** Opens the crop screen from clCrop on the picked [name], runs [edit] on it, crops, and hands the result back. */
    private fun crop(name: String = "a.jpg", edit: (CropImageActivity) -> Unit): ImageResizeActivity {
        val resize = openResizeScreen(400, 200, name = name)
        assertEquals("400 x 200", resize.findViewById<TextView>(R.id.tvOriginalAspect).text.toString())
        resize.findViewById<View>(R.id.clCrop).performClick()
        // Peeking rather than taking leaves the request queued, and its intent then starts the
        // crop screen.
        val request = shadowOf(resize).peekNextStartedActivityForResult().intent
        val cropScreen = Robolectric.buildActivity(CropImageActivity::class.java, request).setup().get()
        waitFor { aspect(cropScreen) == "400 x 200" }
        edit(cropScreen)
        shadowOf(cropScreen).clickMenuItem(R.id.itemCrop)
        // The crop finishes asynchronously, so the test polls until the screen is finishing.
        waitFor { cropScreen.isFinishing }
        val shadow = shadowOf(cropScreen)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val path = shadow.resultIntent.getStringExtra("crop_result_file_path")!!
        // The result path must keep the source's extension and contain the returned file name.
        assertTrue(path.endsWith("." + File(name).extension) && shadow.resultIntent.getStringExtra("crop_file_name")!! in path)
        // Feeding the result back to the resize screen should make that file its new original.
        shadowOf(resize).receiveResult(request, shadow.resultCode, shadow.resultIntent)
        waitFor { resize.viewModel.originalInfo.path == path }
        return resize
    }

    @Test
    fun cropAtOneToOneBecomesTheNewOriginal() {
        val resize = crop { screen ->
            screen.findViewById<View>(R.id.clAspectAdjust).performClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv1To1).performClick()
            // On 400 x 200, 1:1 is limited by the shorter side, which gives 200 x 200.
            assertEquals("200 x 200", aspect(screen))
        }
        val path = resize.viewModel.originalInfo.path
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        // Decoding only the bounds checks the saved file's real size, not just the shown label.
        assertEquals(200 to 200, bounds.outWidth to bounds.outHeight)
        waitFor { resize.findViewById<TextView>(R.id.tvOriginalAspect).text.toString() == "200 x 200" }
    }

    @Test
    fun rotateBeforeCropSwapsTheSides() {
        val resize = crop { screen ->
            screen.findViewById<View>(R.id.clRotate).performClick()
            // A quarter turn swaps the sides: 400 x 200 becomes 200 x 400, and the saved file
            // follows.
            assertEquals("200 x 400", aspect(screen))
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(resize.viewModel.originalInfo.path, bounds)
        assertEquals(200 to 400, bounds.outWidth to bounds.outHeight)
    }

    @Test
    fun aPngIsCroppedToAPng() {
        // String(bytes, 1, 3) reads bytes 1 to 3 of the file, where a PNG signature holds the
        // letters PNG.
        val path = crop("a.png") {}.viewModel.originalInfo.path
        // a PNG's signature, not a JPEG's under the PNG's name
        assertEquals("PNG", String(File(path).readBytes(), 1, 3))
    }

    @Test
    fun recreatedScreensKeepOneFragment() {
        val resize = openResizeScreen(400, 200)
        resize.findViewById<View>(R.id.clCrop).performClick()
        val request = shadowOf(resize).peekNextStartedActivityForResult().intent
        val screens = listOf(
            Robolectric.buildActivity(ImageResizeActivity::class.java, resize.intent) to "ResizeFragment",
            Robolectric.buildActivity(CropImageActivity::class.java, request) to "CropFragment"
        )
        for ((screen, tag) in screens) {
            // Each screen is set up, recreated, and must then hold exactly one fragment with its
            // tag, so recreation adds no second copy.
            assertEquals(1, screen.setup().recreate().get().supportFragmentManager.fragments.count { it.tag == tag })
        }
    }

    @Test
    fun turnedOriginalCustomRatioAndBack() {
        // the crop screen shows the original turned by its EXIF degree
        val resize = openResizeScreen(400, 200, true)
        // EXIF rotate 90 on a 400 x 200 file is shown as 200 x 400.
        assertEquals("200 x 400", resize.findViewById<TextView>(R.id.tvOriginalAspect).text.toString())
        resize.findViewById<View>(R.id.clCrop).performClick()
        val screen = Robolectric.buildActivity(CropImageActivity::class.java, shadowOf(resize).peekNextStartedActivityForResult().intent).setup().get()
        waitFor { aspect(screen) == "200 x 400" }
        screen.findViewById<View>(R.id.clAspectAdjust).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tvCustom).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // A zero side is refused with a toast, and the dialog stays open.
        dialog.findViewById<EditText>(R.id.tvWidth).setText("0")
        dialog.findViewById<EditText>(R.id.tvHeight).setText("5")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(screen.getString(R.string.custom_ratio_number_invalid), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.tvWidth).setText("2")
        dialog.findViewById<EditText>(R.id.tvHeight).setText("1")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertFalse(dialog.isShowing)
        // Inside 200 x 400, 2:1 is limited by the width, giving 200 wide and 100 high.
        assertEquals("200 x 100", aspect(screen))
        // back leaves the crop screen with no result
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
