/*
 * Covers MainActivity's menu entries, options menu, back handling and favourite tip under
 * Robolectric. reset clears the billing client's test state and stores empty app configs before
 * every test. launch builds the activity and idles the main looper so the menu adapter is filled.
 * Entries are tapped by index through tapMenuEntry, and their effects are read from the activity's
 * shadow as started intents, request codes and permission requests. Preferences written through
 * MmkvPreferences.mKv before a launch or resume decide which entries, menu items and dialogs
 * appear.
 */
package main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import app.dialog.FavoritableTipDialog
import app.dialog.RemoveAdsDialog
import app.permission.Permissions
import com.android.billingclient.api.BillingClient
import com.bramerel.resizer.FeedbackActivity
import com.bramerel.resizer.ImageResizeActivity
import com.bramerel.resizer.MainActivity
import com.bramerel.resizer.ProcessedPicturesActivity
import com.bramerel.resizer.image.compressor.R
import com.image.selector.GalleryActivity
import com.image.selector.bean.LocalRes
import com.image.selector.bean.ResBean
import appconfig.AppInfo
import device.MmkvPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import testutil.tapMenuEntry
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        BillingClient.resetTest()
        // AppInfo keeps the last configs in its object: start each test with none.
        AppInfo.saveAppConfigs("{}")
    }

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Titles in adapter order, which is the index tapMenuEntry uses.
     */
    private fun titles(activity: MainActivity) = activity.adapter.data.map { it.title }

    @Test
    fun menuEntriesOpenTheirScreens() {
        val activity = launch()
        val shadow = shadowOf(activity)
        // Four entries with empty configs; the test below shows a fifth, More apps, only when the
        // config enables it and remove-ads is not bought.
        assertEquals(listOf("Select photo", "Take photo", "Saved images", "Remove ads"), titles(activity))

        // Select photo: the gallery for result 100; its pick opens the resize screen on it.
        tapMenuEntry(activity, 0)
        // Request code 100 ties the gallery's result back to this entry.
        val pick = shadow.nextStartedActivityForResult
        assertEquals(GalleryActivity::class.java.name, pick.intent.component!!.className)
        assertEquals(100, pick.requestCode)
        // Cleared so the next read returns only what the result below starts.
        shadow.clearNextStartedActivities()
        val res = ResBean(LocalRes("a.jpg", "content://media/external/images/media/1", 10L, 1L, false, false))
        // RESULT_OK with a ResBean under localRes makes the activity pass that bean on as img_item
        // to the resize screen.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("localRes", res))
        val resize = shadow.nextStartedActivity
        assertEquals(ImageResizeActivity::class.java.name, resize.component!!.className)
        assertEquals("a.jpg", resize.getParcelableExtra<ResBean>("img_item")!!.fileName)
        // A cancelled pick opens nothing.
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadow.nextStartedActivity)

        // Compress image: storage permission asked; refused → nothing; granted → processed pictures.
        tapMenuEntry(activity, 2)
        // Entry 2 first asks for Permissions.REQUIRED with code 103. A denied answer starts
        // nothing, and once the permissions are granted the next tap opens the list directly.
        assertEquals(103, shadow.lastRequestedPermission.requestCode)
        shadow.clearNextStartedActivities()
        activity.onRequestPermissionsResult(103, Permissions.REQUIRED, IntArray(Permissions.REQUIRED.size) { PackageManager.PERMISSION_DENIED })
        assertNull(shadow.nextStartedActivity)
        shadowOf(app).grantPermissions(*Permissions.REQUIRED)
        // With the permissions already held, the tap starts ProcessedPicturesActivity without
        // asking again.
        tapMenuEntry(activity, 2)
        assertEquals(ProcessedPicturesActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        // Premium: the remove-ads dialog.
        tapMenuEntry(activity, 3)
        assertTrue(ShadowDialog.getLatestDialog() is RemoveAdsDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun takePhotoOpensTheResizeScreenOnlyOnACapture() {
        val activity = launch()
        val shadow = shadowOf(activity)
        tapMenuEntry(activity, 1)
        // Camera permission is requested with code 102, and the capture starts only from
        // onRequestPermissionsResult once it is granted.
        assertEquals(102, shadow.lastRequestedPermission.requestCode)
        shadow.clearNextStartedActivities()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The grant is made on the application shadow as well as reported in the result array.
        activity.onRequestPermissionsResult(102, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val capture = shadow.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        assertEquals(101, capture.requestCode)
        // The output uri uses the app's FileProvider authority, and its last path segment names
        // the file under the external files dir's output folder.
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.bramerel.resizer.image.compressor.fileprovider", output.authority)
        shadow.clearNextStartedActivities()

        // Cancelled: nothing opens.
        shadow.receiveResult(capture.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadow.nextStartedActivity)

        // Taken: the camera wrote the file behind the uri; the resize screen opens on it.
        val file = File(activity.getExternalFilesDir(null), "output/" + output.lastPathSegment)
        // Writes a real 40×30 JPEG where the uri points, as a camera would, before OK arrives; the
        // result carries no data, so the screen must use that file.
        MediaStoreProvider.jpeg(file, 40, 30)
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null)
        val taken = shadow.nextStartedActivity.getParcelableExtra<ResBean>("img_item")!!
        assertEquals(file.absolutePath, taken.filePath)
        // isFromCamera marks the bean built from a capture.
        assertTrue(taken.isFromCamera)
    }

    @Test
    fun moreAppsEntryOpensTheStoreOrABrowser() {
        // Enables the fifth entry and gives it the link that both the store intent and the browser
        // intent carry.
        AppInfo.saveAppConfigs("""{"isEnableMoreApp": true, "appLink": "https://example.org/apps"}""")
        var activity = launch()
        assertEquals("More apps", titles(activity)[4])
        tapMenuEntry(activity, 4)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The first attempt targets the Play Store package.
        assertEquals("com.android.vending", store.`package`)
        assertEquals(Uri.parse("https://example.org/apps"), store.data)

        // No store app takes it: the same link goes to any viewer.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/apps")),
            android.content.pm.ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" }
            })
        tapMenuEntry(activity, 4)
        val browser = shadowOf(activity).nextStartedActivity
        // The fallback names no package, so any viewer may take it.
        assertNull(browser.`package`)
        assertEquals(Uri.parse("https://example.org/apps"), browser.data)

        // Bought remove-ads: no fifth entry.
        MmkvPreferences.mKv.putBoolean("is_enable_remove_ad_forever", true)
        activity = launch()
        assertEquals(4, activity.adapter.data.size)
    }

    @Test
    fun optionsMenuSharesTheAppAndShowsFeedbackOnlyWhenEnabled() {
        var activity = launch()
        assertNull(shadowOf(activity).optionsMenu.findItem(R.id.itemFeedback))
        shadowOf(activity).clickMenuItem(R.id.itemAppShare)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.bramerel.resizer.image.compressor", share.getStringExtra(Intent.EXTRA_TEXT))

        // With enable_feedback set before launch the options menu shows the item, and tapping it
        // opens FeedbackActivity.
        MmkvPreferences.mKv.putBoolean("enable_feedback", true)
        activity = launch()
        assertTrue(shadowOf(activity).optionsMenu.findItem(R.id.itemFeedback).isVisible)
        shadowOf(activity).clickMenuItem(R.id.itemFeedback)
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun backExitsOnlyOnASecondPressWithinThreeSeconds() {
        val activity = launch()
        // The first press only toasts. A press 3.1 s later counts as a first press again, so
        // nothing finishes, and a third press 2 s after that falls inside the three-second window
        // and finishes.
        activity.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun favouriteTipComesAfterThreeSavesUntilAnswered() {
        // A count of 2 is below the threshold, so a resume shows no dialog; at 3 the tip shows.
        MmkvPreferences.mKv.putInt("save_img_success_count", 2)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Cycling through stop and restart reruns the checks made on returning to the screen.
        controller.pause().stop().restart().start().resume()
        assertNull(ShadowDialog.getLatestDialog())

        MmkvPreferences.mKv.putInt("save_img_success_count", 3)
        controller.pause().stop().restart().start().resume()
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is FavoritableTipDialog && dialog.isShowing)
        // "Not really": closes, and the tip stops coming back.
        dialog.findViewById<TextView>(R.id.tvCancel).performClick()
        assertFalse(dialog.isShowing)
        // Reset so getLatestDialog reports only dialogs opened after this point.
        ShadowDialog.reset()
        controller.pause().stop().restart().start().resume()
        assertNull(ShadowDialog.getLatestDialog())

        // "Yes": the store page of this app, and not asked again.
        MmkvPreferences.mKv.putBoolean("is_show_favorite_dlg", false)
        controller.pause().stop().restart().start().resume()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.tvConfirm).performClick()
        assertFalse(dialog.isShowing)
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.bramerel.resizer.image.compressor"), store.data)
        assertTrue(MmkvPreferences.mKv.getBoolean("is_show_favorite_dlg", false))
    }
}
