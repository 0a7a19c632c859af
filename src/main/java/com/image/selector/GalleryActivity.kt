/*
 * Hosts the image picker screen: on creation it checks the runtime permissions, asking for them
 * once, and adds the gallery fragment only when all of them are granted. A refusal after that
 * request closes the activity. LiveData from the view model drives the preview overlay and the
 * confirmed selection through observer callbacks that receive this activity. closePreview removes
 * the preview fragment and hides its container, and back presses go to closePreview while that
 * container is visible.
 */
package com.image.selector

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import app.gallery.ActivityObserver
import app.gallery.ConfirmSelectionCallback
import app.gallery.ImagePreviewFragment
import app.gallery.GalleryFragment
import app.gallery.GalleryObserver
import app.gallery.PreviewVisibilityCallback
import app.gallery.GalleryViewModel
import java.util.LinkedHashMap
import app.permission.Permissions
import com.bramerel.resizer.image.compressor.R

class GalleryActivity : AppCompatActivity() {
    /**
     * Caches views by ID so repeated lookups skip findViewById; an ID that is not found is not
     * cached and is looked up again next time.
     */
    private val viewCache = LinkedHashMap<Int, View?>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> Int.findCachedView(): T? {
        var view = viewCache[this]
        if (view == null) {
            view = findViewById(this)
            if (view != null) viewCache[this] = view
            else return null
        }
        return view as T
    }

    private val viewModel by viewModels<GalleryViewModel>()
    /**
     * Public and only read and cleared here; closePreview removes the fragment it refers to.
     */
    var previewFragment: ImagePreviewFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        // 检查并请求权限
        checkPermissionsAndShow(true)
        // 初始化观察器
        viewModel.previewShowing.observe(this, GalleryObserver(0, PreviewVisibilityCallback(this)))
        // Both observers are tied to this activity's lifecycle, so their callbacks stop when it is
        // destroyed.
        viewModel.selectedRes.observe(this, ActivityObserver(0, ConfirmSelectionCallback(this)))
    }

    // 显示相册
    private fun showGallery() {
        // After a recreation the restored gallery fragment is kept, so none is added on top of it.
        if (supportFragmentManager.findFragmentByTag("GalleryFragment") != null) return
        supportFragmentManager.commit {
            add(R.id.flContainer, GalleryFragment(), "GalleryFragment")
        }
    }

    fun closePreview() {
        previewFragment?.let {
            supportFragmentManager.commit {
                remove(it)
            }
            previewFragment = null
        }
        // The container is emptied and hidden even when no preview fragment is tracked, so views
        // added directly to it are cleared too.
        R.id.flPreviewContainer.findCachedView<FrameLayout>()?.apply {
            removeAllViews()
            visibility = View.GONE
        }
    }

    /**
     * 检查权限并展示相册
     */
    private fun checkPermissionsAndShow(isRequest: Boolean) {
        // Below Android M permissions are granted at install, so every entry counts as granted
        // there.
        val granted = Permissions.REQUIRED.all {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    ActivityCompat.checkSelfPermission(
                        this,
                        it
                    ) == PackageManager.PERMISSION_GRANTED
        }

        if (granted) {
            showGallery()
        } else {
            // isRequest is true only from onCreate and false from the permission result, so a
            // second refusal finishes the activity instead of asking again in a loop.
            if (isRequest)
                ActivityCompat.requestPermissions(
                    this,
                    Permissions.REQUIRED,
                    10
                )
            else finish()
        }
    }

    override fun onBackPressed() = when {
        // While the preview overlay is visible, back closes it rather than leaving the screen.
        R.id.flPreviewContainer.findCachedView<FrameLayout>()?.isVisible == true -> {
            closePreview()
        }

        else -> super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request code 10 matches the one used in checkPermissionsAndShow; the result is
            // re-checked against the current permission state rather than read from grantResults.
            10 -> checkPermissionsAndShow(false)
        }
    }
}
