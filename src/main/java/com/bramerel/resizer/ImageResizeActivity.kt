/*
 * Resize screen that hosts ResizeFragment and shares an activity-scoped ImageResizeViewModel with
 * it. A PreviewFragment is laid over flPreview when previewInfo emits a non-null value and hidden
 * again when hidePreview emits. The image to work on can come from three places: the "img_item"
 * extra set by Launcher.start, a gallery pick returned under request code 50, or a share or view
 * intent read by loadIntentImage. Loading an intent image needs Permissions.REQUIRED and is
 * retried after request code 100 is granted. previewVisible lets back close the preview before
 * handing the press to the view model.
 */
package com.bramerel.resizer

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import adconfig.AdManager
import app.crop.HideObserver
import app.crop.IntentUriCoroutine
import app.crop.OpenGalleryAction
import app.crop.ResizeFragment
import app.crop.PreviewFragment
import app.crop.ToolbarNavigationListener
import app.dialog.ExitEditTipsDialog
import app.dialog.EditOutputTipDialog
import app.gallery.ImageObserver
import app.permission.Permissions
import app.AppGlobals
import viewmodel.ImageResizeViewModel
import com.image.selector.GalleryActivity
import com.image.selector.bean.ResBean
import com.bramerel.resizer.image.compressor.R
import device.AnalyticsLogger
import kotlinx.coroutines.launch

class ImageResizeActivity : AppCompatActivity() {
    val viewModel by viewModels<ImageResizeViewModel>()
    /**
     * The preview fragment is created on the first preview and then reused with show and hide, not
     * added again.
     */
    private var previewFragment: PreviewFragment? = null
    /**
     * The preview observers set this flag and onBackPressed reads it to decide what back does.
     */
    private var previewVisible = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            50 -> {
                // A pick that returns no data or no "localRes" extra ends here and leaves the
                // current image and state untouched.
                val resBean = data?.getParcelableExtra<ResBean>("localRes") ?: return
                viewModel.resBean.value = resBean
                // resBean is set before the reset, so observers of the cleared result read the newly
                // picked image.
                viewModel.resetState()
            }
        }
    }

    override fun onBackPressed() {
        if (previewVisible) {
            viewModel.closePreview()
        } else {
            // Back is handed to the view model's observers, and the activity does not finish
            // itself here.
            viewModel.backRequested.value = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_resize)
        setSupportActionBar(findViewById(R.id.toolBar))
        val transaction = supportFragmentManager.beginTransaction()
        // After a recreation the restored fragment is kept, so none is added on top of it.
        if (savedInstanceState == null) transaction.add(R.id.flContainer,ResizeFragment(),"ResizeFragment")
        transaction.commit()
        intent.getStringExtra("pic_path")
        // A missing or null "img_item" extra, as Launcher.start can pass, leaves resBean
        // unchanged.
        intent.getParcelableExtra<ResBean>("img_item")?.let {
            viewModel.resBean.value = it
        }
        findViewById<Toolbar>(R.id.toolBar)
            .setNavigationOnClickListener(ToolbarNavigationListener(this, 1))

        viewModel.previewInfo.observe(this,ImageObserver(2){
            // A null preview value is ignored, so clearing previewInfo never opens the overlay.
            if (it == null) return@ImageObserver Unit
            previewVisible = true
            findViewById<FrameLayout>(R.id.flPreview).visibility = View.VISIBLE
            // Only the first preview adds the fragment, and later ones show the existing one so
            // fragments do not pile up in flPreview.
            if (previewFragment == null) {
                previewFragment = PreviewFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.flPreview,previewFragment!!,"PreviewFragment")
                transaction.commit()
            } else {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.show(previewFragment!!).commit()
            }
        })
        viewModel.hidePreview.observe(this,HideObserver(1){
            previewFragment?.let {
                // The fragment is hidden rather than removed, so the next preview can show it
                // again.
                supportFragmentManager.beginTransaction().hide(it).commit()
            }
            findViewById<FrameLayout>(R.id.flPreview).visibility = View.GONE
            previewVisible = false
        })
        loadIntentImage()
        AnalyticsLogger.logPage("resize_page")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_resize_more, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.itemOpenAlbum -> {
                // While editing, ExitEditTipsDialog asks for confirmation first, and the gallery
                // is not opened directly here.
                if (viewModel.editing) {
                    val message = resources.getString(R.string.exit_edit_tips)
                    ExitEditTipsDialog(this,message, OpenGalleryAction(this)).show()
                } else {
                    // Request code 50 matches the branch in onActivityResult that reads the picked
                    // ResBean.
                    startActivityForResult(
                        Intent(this@ImageResizeActivity,GalleryActivity::class.java),
                        50)
                    viewModel.onAlbumOpened()
                }
                AnalyticsLogger.logEvent("resize_album")
            }
            R.id.itemOutputDir -> {
                EditOutputTipDialog(this).show()
                AnalyticsLogger.logEvent("click_output_dir")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Retry only once the permissions were granted, so a denial does not re-request endlessly
        if (requestCode == 100 && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            loadIntentImage()
        }
    }

    private fun loadIntentImage() {
        val intentType = intent.type
        val action = intent.action
        // An image MIME type and an action are both required. For example, "image/png" with
        // ACTION_SEND reads EXTRA_STREAM, while "text/plain" or an unlisted action gives null and
        // nothing is loaded.
        val intentUri = if (intentType?.startsWith("image/") == true && action != null) {
            when (action) {
                Intent.ACTION_SEND -> {
                    intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                }
                Intent.ACTION_VIEW -> {
                    val data = intent.dataString ?: ""
                    Uri.parse(data)
                }
                Intent.ACTION_SENDTO -> {
                    intent.data
                }
                else -> {
                    null
                }
            }
        } else {
            null
        }

        if (intentUri != null) {
            AnalyticsLogger.logIntent("intent_data_uri")
            // The back interstitial is preloaded only when the screen was opened with an intent
            // image.
            AdManager.preloadInterstitial("resize_back_insert")
            val permissions = Permissions.REQUIRED
            // If the check fails, the permissions are requested under code 100, and
            // onRequestPermissionsResult calls this method again once all of them are granted.
            val result = Permissions.check(this, *permissions)
            if (result) {
                // lifecycleScope cancels this coroutine when the activity is destroyed.
                lifecycleScope.launch{
                    IntentUriCoroutine(this@ImageResizeActivity, intentUri).run()
                }
            } else {
                ActivityCompat.requestPermissions(this, permissions, 100)
            }
        }
    }

    object Launcher {
        /**
         * Starts the resize screen only when a network is connected. A null active network counts
         * as disconnected; in that case a toast is shown through the application context and
         * nothing is launched.
         */
        fun start(context: Context, resBean: ResBean?) {
            val connectionManager =
                AppGlobals.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectionManager.activeNetworkInfo
            val connected = networkInfo?.isConnected == true
            if (!connected) {
                val applicationContext = AppGlobals.applicationContext
                val message = applicationContext.getString(R.string.network_error_tip)
                AppGlobals.showToast(applicationContext, message)
                return
            }
            val intent = Intent(context, ImageResizeActivity::class.java)
            intent.putExtra("img_item",resBean)
            context.startActivity(intent)
        }
    }
}
