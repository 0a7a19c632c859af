/*
 * Shows a full-screen preview of one image with its dimensions and file size, and lets the user
 * rotate, confirm or close it. Preview data arrives through previewInfo on the activity-scoped
 * view model, which is also asked to close the preview. Clicks go to listener objects that hold
 * this fragment. Views are fetched through findCachedViewById, whose cache lasts only as long as
 * the view. Closing asks the user first only when rotation differs from initialRotation.
 */
package app.crop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ads.BannerAdWrapper
import adconfig.AdManager
import app.dialog.ExitTipsListener
import app.dialog.ExitEditTipsDialog
import app.gallery.ActionClickListener
import app.gallery.ActivityObserver
import app.model.ResizeImageInfo
import viewmodel.ImageResizeViewModel
import app.widget.IndexedClickListener
import com.common.ad.AdConfigManager
import com.github.chrisbanes.photoview.PhotoView
import com.bramerel.resizer.image.compressor.R
import device.AnalyticsLogger
import java.text.DecimalFormat

class PreviewFragment : Fragment() {

    val viewModel by activityViewModels<ImageResizeViewModel>()
    var rotation = 0
    var initialRotation = 0

    /**
     * Saves the hidden flag so that a re-created fragment can restore the same visibility in
     * onActivityCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("state_save_is_hidden", isHidden)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs only on re-creation; on a first launch, visibility is left to whoever added
        // the fragment.
        if (savedInstanceState != null) {
            val isSupportHidden = savedInstanceState.getBoolean("state_save_is_hidden")
            parentFragmentManager.beginTransaction().apply {
                if (isSupportHidden) {
                    hide(this@PreviewFragment)
                } else {
                    show(this@PreviewFragment)
                }
            }.commit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume with
        // the new one.
        viewModel.previewInfo.observe(viewLifecycleOwner, ActivityObserver(1, ImageLoadedHandler(this)))

        (findCachedViewById(R.id.flPreviewClose) as FrameLayout).setOnClickListener(ActionClickListener(this, 2))

        (findCachedViewById(R.id.photoView) as PhotoView).setOnClickListener(IndexedClickListener(this, 2))

        (findCachedViewById(R.id.clRotate) as ConstraintLayout).setOnClickListener(RotateClickListener(this, 2))

        (findCachedViewById(R.id.clConfirm) as ConstraintLayout).setOnClickListener(ConfirmClickListener(this, 1))

        AnalyticsLogger.logEvent("image_preview")

        // 添加预览界面Banner广告（支持配置开关）
        if (com.common.ad.AdConfigManager.canShowAd("preview_banner")) {
            // The banner is created only when the ad config allows "preview_banner"; otherwise the
            // container stays empty.
            BannerAdWrapper(this, findCachedViewById(R.id.flBannerContainer) as FrameLayout, AdManager.getAdUnitId("preview_banner"))
        }
    }

    var imageInfo: ResizeImageInfo? = null

    /**
     * When true, the displayed dimensions swap width and height.
     */
    var isRotated = false
    fun updateSizeText() {
        // Does nothing until imageInfo is set.
        val info = imageInfo ?: return
        val df = DecimalFormat(".00")
        val sb = StringBuilder()
        if (isRotated) {
            sb.append(info.height).append(" x ").append(info.width)
        } else {
            sb.append(info.width).append(" x ").append(info.height)
        }
        sb.append("  ")
        val text: String
        val unit: String
        // Sizes above 1024 are divided by 1024 and shown as MB, otherwise as KB; e.g. width 800,
        // height 600, rotated, size 2048 gives "600 x 800  2.00MB".
        if (info.size > 1024f) {
            text = df.format(info.size / 1024)
            unit = "MB"
        } else {
            text = df.format(info.size)
            unit = "KB"
        }
        sb.append(text).append(unit)
        (findCachedViewById(R.id.tvAspectAndSize) as TextView).text = sb.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.bramerel.resizer.image.compressor.R.layout.fragment_preview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the old view hierarchy, so without clearing, lookups after
        // re-creation would return detached views.
        viewCache.clear()
    }

    private val viewCache = mutableMapOf<Int, View>()

    // Looks the view up once in the fragment's root view and caches it until the view is destroyed
    fun findCachedViewById(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) {
            return cached
        }
        // Before the view exists, or for a missing id, this returns null without caching, so a
        // later call looks again.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    fun confirmExit() {
        // Both angles are compared modulo 360, so rotation 450 and initial 90 both give 90 and
        // close without a prompt.
        val rotationUnchanged = Math.abs(rotation % 360) == Math.abs(initialRotation % 360)
        if (rotationUnchanged) {
            viewModel.closePreview()
        } else {
            // Otherwise the user is asked first, and the preview closes only on confirm.
            ExitEditTipsDialog(
                requireContext(),
                resources.getString(com.bramerel.resizer.image.compressor.R.string.exit_edit_tips),
                object : ExitTipsListener {
                    override fun onConfirm() {
                        viewModel.closePreview()
                    }
                }
            ).show()
        }
    }
}
