/*
 * Tests what happens to a finished resize: saving into an album folder, renaming that folder,
 * sharing, and leaving the screen. Every test starts from resized, which opens the screen on a 400
 * x 200 pick, confirms the resize dialog with its starting values and waits for resultState to
 * read 0. save clicks Save and waits on the success counter in MmkvPreferences rather than on the
 * UI. It then compares the saved copy byte for byte with the result file.
 */
package save

import app.permission.Permissions
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bramerel.resizer.ImageResizeActivity
import com.bramerel.resizer.image.compressor.R
import com.image.selector.bean.ResBean
import crop.openResizeScreen
import testutil.clearFileProviderRoots
import testutil.waitFor
import device.MmkvPreferences
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SaveTest {
    /**
     * Runs after each test, so file-provider roots registered during one test do not carry over.
     */
    @After
    fun tearDown() = clearFileProviderRoots()

    /** The resize screen with a picked 400x200 JPEG compressed through the resize dialog. */
    private fun resized(): ImageResizeActivity {
        val activity = openResizeScreen(400, 200)
        activity.findViewById<View>(R.id.clResize).performClick()
        // Confirms with the dialog's starting values untouched.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        // Returns only once resultState reads 0.
        waitFor { activity.viewModel.resultState.value == 0 }
        return activity
    }

    /**
     * Counts successful saves in MMKV under save_img_success_count, and reads 0 when the key was
     * never written.
     */
    private fun saveCount() = MmkvPreferences.mKv.getInt("save_img_success_count", 0)

    private fun save(activity: ImageResizeActivity, dir: String) {
        // Read before the click, so the wait below matches exactly one more save.
        val count = saveCount()
        activity.findViewById<View>(R.id.clSave).performClick()
        // The expected copy is DCIM/<dir>/ plus the result's file name.
        val saved = File(Environment.getExternalStorageDirectory(), "DCIM/$dir/" + activity.viewModel.resultInfo.name)
        waitFor { saveCount() == count + 1 }
        // Byte equality shows the save copies the result file as it is.
        assertArrayEquals(File(activity.viewModel.resultInfo.path).readBytes(), saved.readBytes())
        assertEquals(activity.getString(R.string.save_to_album), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun saveAsksForThePermissionThenCopiesIntoTheAlbumFolder() {
        val activity = resized()
        activity.findViewById<View>(R.id.clSave).performClick()
        // Without the permission, the first click asks with request code 20 instead of saving; the
        // click inside save succeeds once the permission is granted.
        assertEquals(20, shadowOf(activity).lastRequestedPermission.requestCode)
        shadowOf(activity.application).grantPermissions(*Permissions.REQUIRED)
        save(activity, "ImageResizer")
        // saved: the album opens with no exit tip
        assertFalse(activity.viewModel.editing)
    }

    @Test
    fun renamedOutputFolderTakesTheNextSave() {
        val activity = resized()
        shadowOf(activity.application).grantPermissions(*Permissions.REQUIRED)
        // The output-dir menu item opens a tip naming the current folder, ImageResizer before any
        // rename.
        shadowOf(activity).clickMenuItem(R.id.itemOutputDir)
        val tip = ShadowDialog.getLatestDialog()
        assertEquals("ImageResizer", tip.findViewById<TextView>(R.id.tvFolder).text.toString())
        tip.findViewById<View>(R.id.clModify).performClick()
        val rename = ShadowDialog.getLatestDialog()
        // A name of only spaces is rejected with a toast and the rename dialog stays open.
        rename.findViewById<EditText>(R.id.tvContent).setText("  ")
        rename.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(activity.getString(R.string.folder_name_is_can_not_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(rename.isShowing)
        // Surrounding spaces are trimmed, so the next save lands in DCIM/Mine.
        rename.findViewById<EditText>(R.id.tvContent).setText(" Mine ")
        rename.findViewById<View>(R.id.tvConfirm).performClick()
        assertFalse(rename.isShowing)
        save(activity, "Mine")
    }

    @Test
    fun shareSendsTheResult() {
        val activity = resized()
        // Share goes through a chooser that wraps an ACTION_SEND whose stream is the result's
        // outputUri.
        activity.findViewById<View>(R.id.clShare).performClick()
        val chooser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(activity.viewModel.outputUri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun leavingWithAResultAsksFirst() {
        val activity = resized()
        // the album while editing: the exit tip first, then a new pick clears the result
        shadowOf(activity).clickMenuItem(R.id.itemOpenAlbum)
        // No album activity yet: with a result on screen, the menu item first shows the exit tip.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        val album = shadowOf(activity).nextStartedActivityForResult
        // The album is started for a result with request code 50.
        assertEquals(50, album.requestCode)
        // The new pick points at the current original's path and is delivered under the localRes
        // extra.
        val picked = ResBean("b.jpg", activity.viewModel.originalInfo.path, 5000, 0, false, true, 0, 0, null)
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, Intent().putExtra("localRes", picked))
        // Receiving it hides the resize group and clears outputUri.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.groupResize).visibility)
        assertNull(activity.viewModel.outputUri)
        // no result: back leaves at once
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        // On a second resized screen, back shows the exit tip and the activity stays until it is
        // confirmed.
        val second = resized()
        second.onBackPressed()
        val tip = ShadowDialog.getLatestDialog()
        assertFalse(second.isFinishing)
        tip.findViewById<View>(R.id.tvConfirm).performClick()
        waitFor { second.isFinishing }
        // Confirming deletes both the working copy of the original and the result file.
        assertFalse(File(second.viewModel.originalInfo.path).exists())
        assertFalse(File(second.viewModel.resultInfo.path).exists())
    }
}
