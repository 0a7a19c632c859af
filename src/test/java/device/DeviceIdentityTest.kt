/*
 * Checks that the device identity survives process restarts and is mirrored between the app's
 * files-path file and a system settings entry. Each test clears the in-memory cache through
 * freshLoad, so getDeviceInfo has to rebuild from storage. Deleting the file or nulling the
 * settings entry leaves only one store holding the id, and the next load is expected to restore
 * the other. The last test runs SplashActivity and expects the stored id in DeviceInfoHolder's
 * header map.
 */
package device

import android.Manifest
import android.os.Looper
import android.provider.Settings
import com.bramerel.resizer.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.DeviceInfoHolder
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeviceIdentityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built from the same path getDeviceInfo writes, so file.delete() removes the stored copy
     * between loads.
     */
    private val file = File(DeviceIdentity.getAppFilesPath(app))

    /** A load as at a new process start: nothing cached in memory. */
    private fun freshLoad(): DeviceIdentity.DeviceInfo {
        // Clearing the cached field forces getDeviceInfo to read the stores again; the !! fails
        // the test if a load yields null.
        DeviceIdentity.deviceInfo = null
        return DeviceIdentity.getDeviceInfo(app)!!
    }

    /**
     * Reads the settings-store copy under the key the second test clears.
     */
    private fun settingsCopy() = Settings.System.getString(app.contentResolver, "GMTOSDIZY")

    @Test
    fun freshLoadsKeepTheId() {
        file.delete()
        val first = freshLoad()
        assertTrue(file.exists())
        // With this pause, a newly generated identity would carry a different createTime, so equal
        // times show the second load read the file.
        Thread.sleep(5)
        val second = freshLoad()
        assertEquals(first.deviceId, second.deviceId)
        assertEquals(first.createTime, second.createTime)
        // After a load the result is cached, so a plain call returns the very same object.
        assertSame(second, DeviceIdentity.getDeviceInfo(app))
        // no permission to write settings: that store stays empty
        assertNull(settingsCopy())
    }

    @Test
    fun aCopyInOneStoreIsWrittenToTheOthers() {
        // Without WRITE_SETTINGS the settings copy stays null, as the first test shows; granting
        // it lets a load write both stores.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS)
        file.delete()
        val id = freshLoad().deviceId
        assertNotNull(settingsCopy())
        // only the settings hold it
        file.delete()
        assertEquals(id, freshLoad().deviceId)
        assertTrue(file.exists())
        // only the app's file holds it
        Settings.System.putString(app.contentResolver, "GMTOSDIZY", null)
        assertEquals(id, freshLoad().deviceId)
        assertNotNull(settingsCopy())
    }

    @Test
    fun splashPutsTheIdInTheRequestHeader() {
        // Both the header map and the cache are cleared, so the value found afterwards must come
        // from the splash's own load.
        DeviceInfoHolder.info.remove("Device-Id")
        DeviceIdentity.deviceInfo = null
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Runs the main-looper work the splash posted before the header is read.
        shadowOf(Looper.getMainLooper()).idle()
        // the stored identity's id
        assertEquals(freshLoad().deviceId, DeviceInfoHolder.info["Device-Id"])
    }
}
