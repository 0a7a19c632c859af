/*
 * Checks the launch path from the manifest's launcher activity to the main menu. Each test first
 * empties the ad configuration, launches SplashActivity from the package's launch intent and
 * drains the main looper. It then checks that exactly one MainActivity start was recorded and that
 * the splash is finishing. Connectivity and the splash ad config are varied per test, and each
 * route must still end in that single start.
 */
package start

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.resizer.MainActivity
import com.bramerel.resizer.SplashActivity
import com.bramerel.resizer.image.compressor.R
import com.common.ad.AdConfigManager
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
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun noAdConfig() {
        // An empty JSON config, so no ad placement is enabled unless a test saves one.
        AdConfigManager.saveConfigs("{}")
    }

    /** Launches what the manifest's launcher entry names, as the phone does, and lets it run. */
    private fun launch(): SplashActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Fails if the manifest's launcher entry is not the splash screen.
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    private fun assertMainStartedOnce(from: Activity) {
        // nextStartedActivity consumes the recorded intent, so a null on the second call means
        // there was no duplicate start.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(from.isFinishing)
    }

    @Test
    fun launchSettlesOnMainMenu() {
        val splash = launch()
        // Peeked rather than taken, so assertMainStartedOnce can still consume it; the same intent
        // then builds MainActivity.
        val intent = shadowOf(app).peekNextStartedActivity()
        assertMainStartedOnce(splash)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = main.findViewById<RecyclerView>(R.id.rvMain)
        // Reads the tvName of each bound row; only the first four titles are compared, in order.
        val titles = (0 until menu.childCount).map {
            menu.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString()
        }
        assertEquals(
            listOf(R.string.select_photo, R.string.take_photo, R.string.compress_image, R.string.premium).map(app::getString),
            titles.take(4)
        )
    }

    @Test
    fun offlineWaitsForTheNetwork() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // No active network at launch.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val splash = launch()
        assertEquals(app.getString(R.string.network_error_tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(splash.isFinishing)
        // Calling onAvailable on every registered callback tells the splash the network is back;
        // draining the looper runs any work that queues.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertMainStartedOnce(splash)
    }

    @Test
    fun splashAdDismissalOpensMainOnce() {
        // One placement, splash_open, enabled with maxShowTimes 1.
        AdConfigManager.saveConfigs("""{"splash_open": {"isEnable": true, "maxShowTimes": 1}}""")
        val splash = launch()
        // shown: counted against the day's one showing, then dismissed and dropped
        assertFalse(AdConfigManager.canShowAd("splash_open"))
        // Reading splashAdLazy.value creates the lazy if needed; a null loadedAd after dismissal
        // shows the ad was dropped.
        assertNull(splash.splashAdLazy.value.loadedAd)
        assertMainStartedOnce(splash)
    }
}
