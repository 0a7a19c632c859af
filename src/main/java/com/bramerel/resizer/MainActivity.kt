/*
 * Runs the main screen of an image resizer: a list of menu actions, an optional native ad, and
 * share and feedback items in the options menu. takePhoto and openProcessedPictures check runtime
 * permissions and then either start the camera or the processed-pictures screen, or ask for the
 * permissions. Results come back through onActivityResult, which wraps the chosen or captured
 * image in a ResBean and opens ImageResizeActivity. tempFilePath is shared state: takePhoto sets
 * it before the camera starts, and result code 101 reads it. exitPending is set by a back press
 * and cleared by ExitHandler after a delay.
 */
package com.bramerel.resizer

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import util.FileUris

import com.common.ad.AdConfigManager
import com.image.selector.bean.LocalRes
import com.image.selector.bean.ResBean
import com.bramerel.resizer.image.compressor.R

import app.ads.NativeAdWrapper

import app.crop.AdContainerRevealer
import app.crop.MainMenuHandler

import app.AppGlobals

import adapters.MenuAdapter

import java.io.File
import java.lang.ref.WeakReference

import app.model.MenuItemModel

import appconfig.AppInfo

import app.dialog.FavoritableTipDialog
import app.dialog.RemoveAdsDialog

import adconfig.AdManager

import app.permission.Permissions

import app.util.AppUtils

import device.AnalyticsLogger
import device.MmkvPreferences

import app.billing.AppComponents

class MainActivity : AppCompatActivity() {

    /**
     * Stays null unless onCreate set up the native ad, so every later use goes through a safe
     * call.
     */
    private var nativeAdController: NativeAdWrapper? = null
    /**
     * True only during the window after a first back press, when a second press closes the screen.
     */
    private var exitPending: Boolean = false
    private var favoriteDialog: FavoritableTipDialog? = null
    @JvmField var removeAdsDialog: RemoveAdsDialog? = null
    /**
     * The handler holds the activity only through a weak reference, so a pending delayed exit
     * message does not keep it reachable.
     */
    private val exitHandler by lazy { ExitHandler(this@MainActivity) }
    /**
     * Both are written by takePhoto before the camera starts; an empty tempFilePath makes result
     * code 101 do nothing.
     */
    private var tempUri: Uri? = null
    private var tempFilePath: String = ""
    val adapter by lazy { MenuAdapter() }

    /**
     * Kept as a Lazy object rather than a delegate, so callers go through value, and the first
     * such access builds the billing components.
     */
    @JvmField val billingHelper = lazy {
        AppComponents(
            PaySuccessListener(this@MainActivity)
        )
    }

    /**
     * Entries 1 to 4 are always present; onCreate may append entry 5 before the list is handed to
     * the adapter.
     */
    val menuItems by lazy {
        arrayListOf(
            MenuItemModel(
                1,
                icon = R.drawable.icon_album,
                title = resources.getString(R.string.select_photo),
                subTitle = resources.getString(R.string.select_photo_des)
            ),

            MenuItemModel(
                2,
                icon = R.drawable.icon_take_photo,
                title = resources.getString(R.string.take_photo),
                subTitle = resources.getString(R.string.take_photo_des)
            ),

            MenuItemModel(
                3,
                icon = R.drawable.icon_compress_files,
                title = resources.getString(R.string.compress_image),
                subTitle = resources.getString(R.string.compress_image_des)
            ),

            MenuItemModel(
                4,
                icon = R.drawable.icon_vip,
                title = resources.getString(R.string.premium),
                subTitle = resources.getString(R.string.premium_des)
            ),
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100) {
            // A null result (for example a cancelled pick) or a missing "localRes" extra returns
            // early; resultCode is not checked for this request.
            val resBean = data?.getParcelableExtra<ResBean>("localRes") ?: return
            // go to resize activity
            ImageResizeActivity.Launcher.start(this@MainActivity, resBean)
            return
        }

        if (requestCode == 101) {
            // The camera app writes into the file passed as EXTRA_OUTPUT, so this reads the path
            // recorded in takePhoto; the timestamp is the time of return, not of capture.
            if (resultCode == Activity.RESULT_OK && tempFilePath.isNotEmpty()) {
                val resBean = ResBean(
                    LocalRes(
                        File(tempFilePath).name,
                        tempFilePath,
                        AppUtils.fileSizeKb(tempFilePath).toLong(),
                        System.currentTimeMillis(),
                        false,
                        true,
                    )
                )
                ImageResizeActivity.Launcher.start(
                    this@MainActivity,
                    resBean
                )
            }
        }
    }

    /**
     * Two-press exit: a press at 0 s shows the hint, and a press at 2 s closes the screen; a press
     * at 4 s only shows the hint again, because the message scheduled for 3 s has cleared the
     * flag.
     */
    override fun onBackPressed() {
        if (exitPending) {
            super.onBackPressed()
        } else {
            nativeAdController?.refresh()
            exitPending = true
            AppGlobals.showToast(
                this,
                resources.getString(R.string.exit_hint),
            )
            exitHandler.sendEmptyMessageDelayed(ExitHandler.MSG_APP_EXIT, 3000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolBar))
        findViewById<RecyclerView>(R.id.rvMain).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvMain).adapter = adapter
        adapter.setOnItemClickListener(MainMenuHandler(this@MainActivity))

        AnalyticsLogger.logShowEvent("main_page")
        // load native ad
        val appInfo = AppInfo.getConfigs()
        // The ad is set up when the more-app entry is disabled, or when it is enabled as an app
        // group; enabled but not a group means no native ad.
        if (!appInfo.isEnableMoreApp || appInfo.isAppGroup) {
            if (AdConfigManager.canShowAd("main_item_native")) {
                // Debug builds use a fixed unit id; otherwise the id comes from AdManager.adIds,
                // and a missing key gives an empty string.
                val adId =
                    if (AdManager.isDebug) "ca-app-pub-3940256099942544/2247696110" else AdManager.adIds.value["main_item_native"]
                        ?: ""
                nativeAdController = NativeAdWrapper(
                    findViewById<CardView>(R.id.flAdContainer),
                    1,
                    adId,
                    AdContainerRevealer(this@MainActivity)
                )
                // The non-null assertion holds because the field was assigned on the line above.
                nativeAdController!!.refresh()
            }
        }
        // Entry 5 is added only when the permanent remove-ad flag is off and the more-app option
        // is on; a group entry uses string resources and no icon URL, while a single app uses its
        // name, description and icon from AppInfo.
        if (!MmkvPreferences.mKv.getBoolean(
                "is_enable_remove_ad_forever",
                false
            ) && appInfo.isEnableMoreApp
        ) {
            menuItems.add(
                    MenuItemModel(
                        5,
                        icon = R.drawable.icon_more_app,
                        title = if (appInfo.isAppGroup) {
                            resources.getString(R.string.explore_other_app)
                        } else {
                            appInfo.appName
                        },
                        subTitle = if (appInfo.isAppGroup) {
                            resources.getString(R.string.explore_other_app_des)
                        } else {
                            appInfo.appDescription
                        },
                        iconUrl = if (appInfo.isAppGroup) {
                            null
                        } else {
                            appInfo.appIcon
                        }
                    )
                )
        }
        // This runs after the optional append so the adapter receives every entry.
        adapter.setList(menuItems)
        AdManager.preloadInterstitial("resize_back_insert")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The native ad is destroyed and the template view dropped; reading billingHelper.value here
     * builds the billing components if onResume never did.
     */
    override fun onDestroy() {
        super.onDestroy()
        nativeAdController?.apply {
            templateView?.nativeAd?.destroy()
            templateView = null
        }
        //release iap
        billingHelper.value.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemAppShare -> {
                AnalyticsLogger.logEvent("app_share")
                val title = getString(R.string.share_app)
                // A plain-text ACTION_SEND carrying the store link is wrapped in a chooser so the
                // user picks the target app.
                Intent(Intent.ACTION_SEND).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.bramerel.resizer.image.compressor"
                    )
                }.also {
                    val chooser = Intent.createChooser(it, title)
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(chooser)
                }
            }
            R.id.itemFeedback -> {
                AnalyticsLogger.logEvent("app_feedback")
                // go feedback page
                startActivity(
                    Intent(
                        this@MainActivity,
                        FeedbackActivity::class.java
                    )
                )
            }
        }
        // Returns the superclass result even for handled items.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The feedback item is hidden unless the "enable_feedback" flag is true, and the flag
        // defaults to false.
        if (!MmkvPreferences.mKv.getBoolean(
                "enable_feedback",
                false
            ) && null != menu
        ) {
            menu.removeItem(R.id.itemFeedback)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The flow is re-entered with showPermissionDialog false, so it proceeds only if the
        // permission is now granted; a denial ends without asking again.
        if (requestCode == 103) {
            openProcessedPictures(false)
        } else if (requestCode == 102) {
            takePhoto(false)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The dialog shows when it has not been marked as shown and at least 3 saves succeeded,
        // for example a count of 3 with the flag unset; the flag is not written here, so every
        // restart shows it again until it is set elsewhere.
        if (MmkvPreferences.mKv.getBoolean("is_show_favorite_dlg", false).not() &&
            MmkvPreferences.mKv.getInt("save_img_success_count", 0) >= 3
        ) {
            // show favorite dialog
            if (null == favoriteDialog) {
                // A single dialog instance is created once and reused on later restarts.
                favoriteDialog = FavoritableTipDialog(this@MainActivity)
            }
            favoriteDialog?.show()
            AnalyticsLogger.logShowEvent("favorite_dlg_show")
        }
        nativeAdController?.refresh()
    }

    /**
     * The purchase state is handled on every resume, not only once.
     */
    override fun onResume() {
        super.onResume()
        // handle iap
        billingHelper.value.handleIAP(this@MainActivity)
    }

    /**
     * Below Android M, camera permission is treated as granted at install time.
     */
    fun takePhoto(showPermissionDialog: Boolean) {
        val permissionCamera = arrayOf(Manifest.permission.CAMERA)

        var hasPermission = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = ContextCompat.checkSelfPermission(
                this@MainActivity,
                permissionCamera[0]
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (hasPermission) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Each call makes a fresh output path, replacing any earlier pending capture path.
            tempFilePath = AppUtils.newOutputPath(this@MainActivity)
            tempUri = FileUris.getUri(
                this@MainActivity,
                File(tempFilePath),
            )
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri)
            try {
                val resInfoList =
                    packageManager.queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY)
                // Read and write access to the output Uri goes to every activity that can handle
                // the capture intent, so whichever camera app runs can write the file.
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    grantUriPermission(
                        packageName,
                        tempUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                startActivityForResult(cameraIntent, 101)
            } catch (e: ActivityNotFoundException) {
                e.message
            }
        } else if (showPermissionDialog) {
            // Request code 102 routes the answer back to takePhoto through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA),
                102
            )
        }
        // The event is logged on every call, whether the camera started or not.
        AnalyticsLogger.logEvent("take_pic")
    }

    fun openProcessedPictures(showPermissionDialog: Boolean) {
        val permissions = Permissions.REQUIRED
        var allGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Every entry in Permissions.REQUIRED must be granted; one missing permission blocks
            // opening the processed pictures.
            allGranted = permissions.all { permission ->
                (ContextCompat.checkSelfPermission(
                    this@MainActivity,
                    permission
                ) == PackageManager.PERMISSION_GRANTED)
            }
        }
        if (allGranted) {
            startActivity(Intent(this, ProcessedPicturesActivity::class.java))
        } else if (showPermissionDialog) {
            // Request code 103 routes the answer back to openProcessedPictures.
            ActivityCompat.requestPermissions(
                this,
                permissions,
                103
            )
        }
    }

    /**
     * Clears exitPending when MSG_APP_EXIT arrives; if the activity has already been collected,
     * the message is ignored.
     */
    class ExitHandler constructor(activity: MainActivity) : Handler() {

        private val activityRef = WeakReference(activity)

        companion object {
            const val MSG_APP_EXIT = 1001
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            activityRef.get()?.apply {
                if (msg.what == MSG_APP_EXIT) {
                    exitPending = false
                }
            }
        }
    }
}
