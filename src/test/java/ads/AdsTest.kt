/*
 * Robolectric tests of the ad rules. They cover per-placement enable flags and show caps from the
 * remote config, banner visibility on load and on failure, the back interstitial on the resize
 * screen, and the interstitial shown on return to the foreground. Each test starts from the state
 * reset in noAdsYet, and idle drains the main looper so posted callbacks run before the
 * assertions.
 */
package ads

import adconfig.AdManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import app.ads.AdFlags
import app.ads.BannerAdWrapper
import app.ads.InterstitialAdManager
import app.config.AdConfig
import com.android.billingclient.api.BillingClient
import com.bramerel.resizer.ImageResizeActivity
import com.bramerel.resizer.MainActivity
import com.bramerel.resizer.SplashActivity
import com.bramerel.resizer.util.AppOpenManager
import com.common.ad.AdConfigManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import startup.StartupTasks
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** As in a new process: the ads SDK not started, no ad loaded or showing. */
    @Before
    fun noAdsYet() {
        // Shared singletons outlive a test, so the flags and the interstitial cache are reset to
        // keep one test's loads and shows out of the next.
        AdFlags.adsInitialized.set(false)
        AdConfig.adsEnabled = false
        InterstitialAdManager.cache.clear()
        AppOpenManager.isAdShowing = false
        // The billing client is reset before and after each test, so a purchase recorded in one
        // test cannot remove ads in another.
        BillingClient.resetTest()
    }

    @After
    fun unpaid() {
        BillingClient.resetTest()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun canShowAdRules() {
        // the remote config, fetched at start
        val json = File.createTempFile("remoteconfig", ".json")
        json.writeText(JSONObject().put("remote_ad_configs",
            """{"crop_back_insert": {"isEnable": false, "maxShowTimes": -1},
               "resize_back_insert": {"isEnable": true, "maxShowTimes": 2},
               "hot_open_insert": {"isEnable": true, "maxShowTimes": -1}}"""
        ).toString())
        // The config file path is set only while the fetch and its queued work run, then removed
        // along with the file.
        System.setProperty("remoteconfig.json", json.path)
        StartupTasks.run()
        idle()
        System.clearProperty("remoteconfig.json")
        json.delete()
        assertFalse(AdConfigManager.canShowAd("crop_back_insert"))
        // A placement absent from the config counts as not showable.
        assertFalse(AdConfigManager.canShowAd("preview_banner"))
        assertTrue(AdConfigManager.canShowAd("resize_back_insert"))
        // With maxShowTimes 2, the ad may show after 0 and after 1 shows, but not after the second
        // show.
        AdConfigManager.incrementShowCount("resize_back_insert")
        assertTrue(AdConfigManager.canShowAd("resize_back_insert"))
        AdConfigManager.incrementShowCount("resize_back_insert")
        assertFalse(AdConfigManager.canShowAd("resize_back_insert"))
        // maxShowTimes -1 sets no cap, so the ad is still showable after five shows.
        repeat(5) { AdConfigManager.incrementShowCount("hot_open_insert") }
        assertTrue(AdConfigManager.canShowAd("hot_open_insert"))
        // remove-ads bought: the main screen's purchase check records it
        BillingClient.addTestPurchase("com.bramerel.resizer.image.compressor_4.99")
        // Launching the main screen runs its purchase check; after it, even the uncapped placement
        // is blocked.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        assertFalse(AdConfigManager.canShowAd("hot_open_insert"))
    }

    @Test
    fun bannerShowsWhenLoadedAndHidesOnFailure() {
        AdManager.initialize()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val loads = FrameLayout(activity)
        val fails = FrameLayout(activity)
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(loads)
            addView(fails)
        })
        // One banner gets the placement's real unit id and one an empty id, whose container is
        // expected to end up gone. 100 ms of looper time lets both settle.
        BannerAdWrapper(activity, loads, AdManager.getAdUnitId("preview_banner"))
        BannerAdWrapper(activity, fails, "")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(View.VISIBLE, loads.visibility)
        assertEquals(View.GONE, fails.visibility)
        controller.pause().stop().destroy()
        // After destroy, the view the wrapper added to the loaded container must be left with no
        // children.
        assertEquals(0, (loads.getChildAt(0) as ViewGroup).childCount)
    }

    @Test
    fun backOnResizeShowsTheLoadedInterstitial() {
        AdConfigManager.saveConfigs("""{"resize_back_insert": {"isEnable": true, "maxShowTimes": 1}}""")
        AdManager.initialize()
        // With nothing preloaded, back finishes the screen at once instead of waiting.
        val none = Robolectric.buildActivity(ImageResizeActivity::class.java).setup().get()
        none.onBackPressed()
        assertTrue(none.isFinishing)
        // the main screen preloads it
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val resize = Robolectric.buildActivity(ImageResizeActivity::class.java).setup().get()
        // With a cap of 1, this single show uses it up, so canShowAd turns false right away.
        resize.onBackPressed()
        // shown and counted; the screen waits for the dismissal
        assertFalse(AdConfigManager.canShowAd("resize_back_insert"))
        assertFalse(resize.isFinishing)
        // Draining the looper delivers the dismissal, and only then does the screen finish.
        idle()
        assertTrue(resize.isFinishing)
    }

    @Test
    fun hotStartShowsTheAdOnReturningToForeground() {
        AdConfigManager.saveConfigs("""{"hot_open_insert": {"isEnable": true, "maxShowTimes": -1}}""")
        // Runs the androidx startup provider under the app's authority so its initializers run as
        // at a real launch.
        Robolectric.setupContentProvider(
            InitializationProvider::class.java, "com.bramerel.resizer.image.compressor.androidx-startup"
        )
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The main screen is built from the intent the splash started.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        splash.pause().stop().destroy()
        idle()
        val adId = AdManager.getAdUnitId("hot_open_insert")
        // the first start preloads it
        assertTrue(InterstitialAdManager.isLoaded(adId))
        main.pause().stop()
        // The app spends a second in the background before restart. Restart shows the ad, which
        // removes it from the loaded cache.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.restart()
        assertTrue(AppOpenManager.isAdShowing)
        assertFalse(InterstitialAdManager.isLoaded(adId))
        main.resume()
        idle()
        assertFalse(AppOpenManager.isAdShowing)
    }
}
