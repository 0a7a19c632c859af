/*
 * Exercises the image picker over a fake media store holding three images, two in DCIM/Camera and
 * one in Pictures/Shots. open grants the required permissions, starts GalleryActivity and waits
 * until the grid has three items and the last one is laid out, so row lookups find views. Tests
 * cover folder filtering through the popup, previewing and selecting from the pager, recreation,
 * and the denied-permission and cancel paths. picked reads the ResBean returned under the localRes
 * extra, and the After hook resets ad configs because one test enables the album banner.
 */
package gallery

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.gallery.GalleryFragment
import app.permission.Permissions
import com.bramerel.resizer.image.compressor.R
import com.common.ad.AdConfigManager
import com.image.selector.GalleryActivity
import com.image.selector.bean.ResBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.MediaStoreProvider
import testutil.waitFor

/** The picker (GalleryActivity, its grid, folder popup and preview). */
@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {
    /**
     * Installed when the test instance is built; the property initialisers and the init block then
     * add the images in declaration order.
     */
    private val media = MediaStoreProvider.install()
    init {
        media.addImage("DCIM/Camera/", "a.jpg", 40, 30)
        media.addImage("DCIM/Camera/", "b.jpg", 50, 30)
    }
    /**
     * Kept so the folder test can compare the returned filePath with this inserted image's uri
     * string.
     */
    private val c = media.addImage("Pictures/Shots/", "c.jpg", 60, 30)

    @After
    fun resetAds() = AdConfigManager.saveConfigs("{}")

    private fun open(): GalleryActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Permissions.REQUIRED)
        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        // The item count alone is not enough: the third view holder must also be bound, or row(2)
        // and clicks would find no view.
        waitFor { activity.grid().adapter!!.itemCount == 3 && activity.grid().findViewHolderForAdapterPosition(2) != null }
        return activity
    }

    private fun Activity.grid() = findViewById<RecyclerView>(R.id.rvGallery)

    /**
     * The !! fails the test at once when the row is not laid out yet.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    private fun Activity.picked(): ResBean? = shadowOf(this).resultIntent?.getParcelableExtra("localRes")

    @Test
    fun foldersFilterTheGridAndATapReturnsTheImage() {
        // Enables the album_bottom_native ad so the banner container gains a child, which is
        // awaited below.
        AdConfigManager.saveConfigs("""{"album_bottom_native": {"isEnable": true, "maxShowTimes": -1}}""")
        val activity = open()
        val fragment = activity.supportFragmentManager.findFragmentByTag("GalleryFragment") as GalleryFragment
        // Sorted because the order the fake store returns is not asserted.
        assertEquals(listOf("a.jpg", "b.jpg", "c.jpg"), fragment.adapter.data.map { it.fileName }.sorted())
        val title = activity.findViewById<TextView>(R.id.tvPage)
        assertEquals(activity.getString(R.string.all_photos), title.text.toString())
        waitFor { activity.findViewById<FrameLayout>(R.id.flBannerContainer).childCount > 0 }

        title.performClick()
        val popup = fragment.folderPopup!!
        assertTrue(popup.isShowing)
        // While the popup is open, the title's right compound drawable (index 2) is the down icon;
        // it switches to the up icon once a folder is picked.
        assertSame(fragment.imgDownIcon, title.compoundDrawables[2])
        val folders = popup.contentView.findViewById<RecyclerView>(R.id.rvFolder)
        waitFor { folders.findViewHolderForAdapterPosition(2) != null }
        val rows = (0..2).map { folders.row(it).findViewById<TextView>(R.id.tvFolder).text.toString() }
        // the scan's folders, then "All photos" holding all
        assertEquals(setOf("Camera (2)", "Shots (1)"), rows.take(2).toSet())
        assertEquals(activity.getString(R.string.all_photos) + " (3)", rows[2])
        // Looked up by text rather than by position, since the folder order is not fixed.
        folders.row(rows.indexOf("Shots (1)")).performClick()
        // The grid is refilled with one item; waiting for its holder keeps row(0) from failing.
        waitFor { fragment.adapter.data.size == 1 && activity.grid().findViewHolderForAdapterPosition(0) != null }
        assertFalse(popup.isShowing)
        assertEquals("Shots", title.text.toString())
        assertSame(fragment.imgUpIcon, title.compoundDrawables[2])
        assertEquals(listOf("c.jpg"), fragment.adapter.data.map { it.fileName })

        activity.grid().row(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("c.jpg", activity.picked()!!.fileName)
        // filePath holds the content uri string that addImage returned.
        assertEquals(c.toString(), activity.picked()!!.filePath)
    }

    @Test
    fun previewPagesSelectsClosesAndConfirmsTheShownImage() {
        val activity = open()
        val fragment = activity.supportFragmentManager.findFragmentByTag("GalleryFragment") as GalleryFragment
        val container = activity.findViewById<View>(R.id.flPreviewContainer)
        // ivScale on the second row opens the preview at that image, so the counter reads 2/3.
        activity.grid().row(1).findViewById<View>(R.id.ivScale).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, container.visibility)
        waitFor { container.findViewById<TextView>(R.id.tvCurrent).text.toString() == "2/3" }
        // select marks the grid's item and counts it
        container.findViewById<View>(R.id.ivSelect).performClick()
        waitFor { activity.findViewById<TextView>(R.id.tvImport).text.endsWith("(1)") }
        // The previewed image is data[1], so selecting it in the preview marks that grid item and
        // the import button's count becomes (1).
        assertTrue(fragment.adapter.data[1].isChecked)
        container.findViewById<View>(R.id.flBack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, container.visibility)
        assertFalse(activity.isFinishing)

        activity.grid().row(0).findViewById<View>(R.id.ivScale).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { container.findViewById<TextView>(R.id.tvCurrent)?.text.toString() == "1/3" }
        // Back while the preview shows only hides it; the activity stays open.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, container.visibility)
        assertFalse(activity.isFinishing)

        activity.grid().row(0).findViewById<View>(R.id.ivScale).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Setting the pager directly moves to the third image; confirming then returns that image,
        // the grid's data[2].
        container.findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
        waitFor { container.findViewById<TextView>(R.id.tvCurrent).text.toString() == "3/3" }
        container.findViewById<View>(R.id.flOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(fragment.adapter.data[2].fileName, activity.picked()!!.fileName)
    }

    @Test
    fun recreationKeepsOneGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Permissions.REQUIRED)
        // recreate() builds a new activity from saved state; exactly one GalleryFragment must
        // remain, and the grid must still fill.
        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().recreate().get()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is GalleryFragment })
        waitFor { activity.grid().adapter!!.itemCount == 3 }
    }

    @Test
    fun deniedPermissionCancelAndBackFinishWithoutResult() {
        // No permissions are granted here, so the activity asks for them with request code 10.
        val denied = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        assertEquals(10, shadowOf(denied).lastRequestedPermission.requestCode)
        assertFalse(denied.isFinishing)
        // Denying every required permission finishes the activity before any GalleryFragment is
        // added.
        denied.onRequestPermissionsResult(10, Permissions.REQUIRED, IntArray(Permissions.REQUIRED.size) { PackageManager.PERMISSION_DENIED })
        assertTrue(denied.isFinishing)
        assertNull(denied.supportFragmentManager.findFragmentByTag("GalleryFragment"))

        // A fresh activity is opened for each button, and both tvCancel and flBack must finish it
        // with RESULT_CANCELED and no localRes extra.
        for (button in listOf(R.id.tvCancel, R.id.flBack)) {
            val activity = open()
            activity.findViewById<View>(button).performClick()
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
            assertNull(activity.picked())
        }
    }
}
