package adconfig

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.lifecycle.ProcessLifecycleOwner
import app.AppGlobals
import app.ads.AdContext
import app.ads.AdFlags
import app.ads.InterstitialAdManager
import app.config.AdConfig
import com.bramerel.resizer.util.AppOpenManager
import com.common.ad.AdConfigManager
import com.google.android.gms.ads.MobileAds
import core.AdHandle

/**
 * The ad-unit registry: maps a placement key to its ad unit id. A debuggable build uses Google's
 * published test unit of the format each slot loads (the code names the app-open and native ones);
 * a release build uses the release map, which is not part of this source, so every load fails.
 */
object AdManager {

    /**
     * Keys are placement names, and placements of the same format share one test unit.
     */
    private val testIds = mapOf(
        "splash_open" to "ca-app-pub-3940256099942544/3419835294",
        "main_item_native" to "ca-app-pub-3940256099942544/2247696110",
        "resize_middle_native" to "ca-app-pub-3940256099942544/2247696110",
        "BROWSE_ITEM_native" to "ca-app-pub-3940256099942544/2247696110",
    ) + listOf("crop_bottom_banner", "preview_banner", "album_bottom_native", "resize_dlg_banner")
        .associateWith { "ca-app-pub-3940256099942544/6300978111" } +
        listOf("resize_back_insert", "crop_back_insert", "choose_pic_back_insert", "browse_pic_back_insert", "hot_open_insert")
            .associateWith { "ca-app-pub-3940256099942544/1033173712" }
    private val releaseIds = emptyMap<String, String>()

    var isDebug = false

    /**
     * lazy reads isDebug only once, on first access. If adIds is read before init() runs, the
     * release map is kept for the rest of the process.
     */
    val adIds = lazy { if (isDebug) testIds else releaseIds }

    /** The native units the resize screen picks one from. */
    val nativeAdIds: List<String>
        get() = listOf(getAdUnitId("resize_middle_native"))

    fun init() {
        // Infix and binds tighter than !=, so this tests the debuggable bit of flags.
        isDebug = AppGlobals.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    /**
     * A key absent from the map yields an empty string rather than null.
     */
    fun getAdUnitId(key: String): String = adIds.value[key] ?: ""

    /** Loads the key's interstitial ahead of showing it, when the slot may show ads. */
    fun preloadInterstitial(key: String) {
        if (AdConfigManager.canShowAd(key)) {
            InterstitialAdManager.preloadAd(getAdUnitId(key), null)
        }
    }

    /** Starts the ads SDK once, then lets the ad classes request ads and watches app starts. */
    fun initialize() {
        // compareAndSet lets only the first caller through, even across threads, and every later
        // call returns at once.
        if (!AdFlags.adsInitialized.compareAndSet(false, true)) return
        val app = AppGlobals.applicationContext as Application
        MobileAds.initialize(app)
        // The context is set before adsEnabled turns true, so code that sees ads enabled also
        // finds a context.
        AdConfig.adContext = object : AdContext {
            override val context: Context = app
            // A logger is attached only in debuggable builds.
            override val logger: AdHandle? = if (isDebug) AdHandle else null
        }
        AdConfig.adsEnabled = true
        // One instance gets both the activity callbacks and the process lifecycle events.
        val appOpenManager = AppOpenManager()
        app.registerActivityLifecycleCallbacks(appOpenManager)
        ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenManager)
    }
}
