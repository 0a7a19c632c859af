/*
 * Tests the saved-pictures screen over a fake media store: three images in DCIM/ImageResizer,
 * which the list should show, and one in DCIM/Camera, which it should not. open starts the
 * activity and waits until the view model's list and the adapter both hold count items and the
 * last row is bound. The helpers idle the main looper after each row lookup and click, so posted
 * updates land before assertions. Tests cover select mode, deletion through the confirm dialog,
 * sharing, the folder setting and the consent that protected images need before deletion.
 */
package processed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.resizer.ProcessedPicturesActivity
import com.bramerel.resizer.image.compressor.R
import device.MmkvPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.MediaStoreProvider
import testutil.waitFor
import java.io.File

/** The saved pictures' list (ProcessedPicturesActivity): select, delete, share. */
@RunWith(RobolectricTestRunner::class)
class ProcessedPicturesActivityTest {
    private val media = MediaStoreProvider.install()
    /**
     * Kept so the consent test can mark the first two images as needing consent.
     */
    private val saved = listOf("a.jpg", "b.jpg", "c.jpg").map { media.addImage("DCIM/ImageResizer/", it, 64, 48) }

    init {
        // Lies outside the app's folder; the expected count of 3 shows it is filtered out.
        media.addImage("DCIM/Camera/", "other.jpg", 64, 48)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(count: Int = 3): Pair<ProcessedPicturesActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(ProcessedPicturesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvPictures)
        waitFor {
            val loaded = activity.viewModel.processedImages.value?.size == count && list.adapter!!.itemCount == count
            // An empty list has no row to wait for, so for count 0 only the sizes are checked.
            loaded && (count == 0 || list.findViewHolderForAdapterPosition(count - 1) != null)
        }
        return activity to list
    }

    /**
     * Idles after the lookup so later clicks on the row see earlier updates applied.
     */
    private fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView.also { idle() }

    private fun RecyclerView.texts(id: Int) = (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(id).text.toString() }

    private fun ProcessedPicturesActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    private fun ProcessedPicturesActivity.confirmDelete() {
        click(R.id.flDelete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        idle()
    }

    /**
     * Checks the real file under external storage, not just the list.
     */
    private fun gone(name: String) = !File(Environment.getExternalStorageDirectory(), "DCIM/ImageResizer/$name").exists()

    @Test
    fun listsSavedPicturesAndDeletesAllSelected() {
        val (activity, list) = open()
        assertEquals(listOf("a.jpg", "b.jpg", "c.jpg"), list.texts(R.id.tvName).sorted())
        // Each size text starts with width x height, here 64 x 48, and ends in KB.
        assertTrue(list.texts(R.id.tvSize).all { it.startsWith("64 x 48") && it.endsWith("KB") })
        // A long press enters select mode with that row selected; select-all then picks all three.
        list.row(1).performLongClick()
        idle()
        activity.click(R.id.flSelectAll)
        activity.confirmDelete()
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(listOf("a.jpg", "b.jpg", "c.jpg").all(::gone))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.flDelete).visibility)
        // Reopening expects zero items, showing the deletion reached the store and not only the
        // adapter.
        open(0)
    }

    @Test
    fun tapsLongPressSelectAllAndBack() {
        val (activity, list) = open()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolBar)
        val select = activity.getString(R.string.select)
        // outside select mode a tap opens the preview, and back closes it
        list.row(0).performClick()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.flPreview).visibility)
        activity.onBackPressed()
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.flPreview).visibility)

        list.row(0).performLongClick()
        idle()
        // The title is the select label plus the count: 1 after the long press, 2 after tapping
        // row 2, and 1 again once row 0 is tapped.
        assertEquals("$select 1", toolbar.title)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.flShare).visibility)
        assertEquals(View.VISIBLE, list.row(2).findViewById<View>(R.id.ivChecked).visibility)
        list.row(2).performClick()
        assertEquals("$select 2", toolbar.title)
        list.row(0).performClick()
        assertEquals("$select 1", toolbar.title)
        // Select all toggles: the first tap selects all 3, the second clears them and leaves the
        // bare label.
        activity.click(R.id.flSelectAll)
        assertEquals("$select 3", toolbar.title)
        activity.click(R.id.flSelectAll)
        assertEquals(select, toolbar.title)
        // the close icon leaves select mode
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.flShare).visibility)
        assertEquals(activity.getString(R.string.browse), toolbar.title)
        assertFalse(activity.isFinishing)
        // Back outside select mode and the preview finishes the activity.
        activity.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)

        // the album folder is the "user_saved_dir" setting's
        MmkvPreferences.mKv.putString("user_saved_dir", "Mine")
        // Only the folder named by the setting is listed, so this open expects one item.
        media.addImage("DCIM/Mine/", "mine.jpg", 64, 48)
        assertEquals(listOf("mine.jpg"), open(1).second.texts(R.id.tvName))
    }

    @Test
    fun sharesTheSelectedUrisOrSaysNothingIsSelected() {
        val (activity, list) = open()
        list.row(0).performLongClick()
        idle()
        // Tapping the long-pressed row deselects it, so sharing with nothing selected only shows a
        // toast.
        list.row(0).performClick()
        activity.click(R.id.flShare)
        assertEquals(activity.getString(R.string.select_nothing), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        list.row(0).performClick()
        list.row(2).performClick()
        activity.click(R.id.flShare)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val adapter = activity.adapter
        // The send intent carries the chosen rows' uris in adapter order.
        assertEquals(listOf(adapter.data[0].uri, adapter.data[2].uri), send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun consentIsAskedOnceForAllProtectedPictures() {
        val (activity, list) = open()
        // From here on, the first two saved images need consent before they can be deleted.
        media.consentNeeded += saved.take(2)
        list.row(0).performLongClick()
        idle()
        activity.click(R.id.flSelectAll)
        activity.confirmDelete()
        val app = RuntimeEnvironment.getApplication()
        // Drains every started activity and counts the consent ones: a single request must cover
        // both protected images.
        val asked = generateSequence { shadowOf(app).nextStartedActivity }.count { it.action == "consent" }
        assertEquals(1, asked)
        // the unprotected picture is deleted at once; the rest after consent
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(gone("c.jpg"))
        media.consentNeeded.clear()
        // Consent is given by dispatching RESULT_OK for the last intent-sender request's code,
        // after which the remaining two images are deleted.
        activity.activityResultRegistry.dispatchResult(shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        idle()
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(gone("a.jpg") && gone("b.jpg"))
    }
}
