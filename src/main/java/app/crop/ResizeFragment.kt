/*
 * Runs the resize screen around an ImageResizeViewModel shared with the host activity, reacting to
 * its LiveData through observers registered in onViewCreated. Click handlers and observers are
 * small classes that receive this fragment and call back into its public helpers such as
 * getViewModel, getLoadingDialog and findCachedViewById. An optional native ad is built with the
 * view, refreshed on pause and after saves, and destroyed with the view.
 */
package app.crop

import adconfig.AdManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ads.InterstitialAdManager
import app.ads.NativeAdWrapper
import app.dialog.LoadingDialog
import app.gallery.ActionClickListener
import app.gallery.DialogClickListener
import app.gallery.DispatchClickListener
import app.gallery.ShareClickListener
import callback.ActivityResultDispatcher
import com.common.ad.AdConfigManager
import com.bramerel.resizer.image.compressor.R
import com.image.selector.bean.ResBean
import contract.StartActivityContract
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.ImageResizeViewModel

class ResizeFragment : Fragment() {

    /**
     * Maps view id to found view; cleared in onDestroyView so no view from a destroyed hierarchy
     * is returned after recreation.
     */
    private val viewCache = LinkedHashMap<Int, View>()
    /**
     * Activity-scoped, so other fragments of the same activity get this same model, and its state
     * outlives this fragment's view.
     */
    private val resizeViewModel: ImageResizeViewModel by activityViewModels()
    var nativeAdLoader: NativeAdWrapper? = null
    /**
     * Registered in a property initializer, before the fragment is created, as
     * registerForActivityResult requires.
     */
    val pickerLauncher = registerForActivityResult(StartActivityContract(), ActivityResultDispatcher(this, 7))
    /**
     * Lazy because requireContext throws until the fragment is attached; built on first use, then
     * reused.
     */
    private val dialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    /**
     * Suspends while the check and delete run on the IO dispatcher; an empty path or missing file
     * is skipped, and the delete result is ignored.
     */
    suspend fun deleteFile(path: String) {
        withContext(Dispatchers.IO) {
            if (path.isNotEmpty()) {
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    fun getLoadingDialog(): LoadingDialog = dialog

    /**
     * Sizes above 1024 are divided by 1024 and marked MB, others marked KB: 2048 passes 2 to
     * file_size with MB, while exactly 1024 stays 1024 with KB.
     */
    fun updateSizeInfo(view: TextView, isOriginal: Boolean) {
        val model = getViewModel()
        val size = if (isOriginal) model.originalInfo.size else model.resultInfo.size
        if (size > 1024) {
            view.text = "${getString(com.bramerel.resizer.image.compressor.R.string.file_size, size / 1024)}MB"
        } else {
            view.text = "${getString(com.bramerel.resizer.image.compressor.R.string.file_size, size)}KB"
        }
        val width = if (isOriginal) getViewModel().originalInfo.width else getViewModel().resultInfo.width
        val height = if (isOriginal) getViewModel().originalInfo.height else getViewModel().resultInfo.height
        (findCachedViewById(
            if (isOriginal) {
                R.id.tvOriginalAspect
            } else {
                R.id.tvCompressedAspect
            }
        ) as TextView).text = "$width x $height"
    }

    /**
     * Shows the back interstitial only if already loaded, handing it BackInsertAdCallback;
     * otherwise finishes the activity at once.
     */
    fun showInterstitialThenFinish() {
        val placementName = AdManager.getAdUnitId("resize_back_insert")
        if (InterstitialAdManager.isLoaded(placementName)) {
            InterstitialAdManager.showAd(requireActivity(), placementName, BackInsertAdCallback(this))
        } else {
            requireActivity().finish()
        }
    }

    /**
     * launch returns at once, so the ad refresh, state reset and dialog dismissal below run before
     * handleFilePicture completes; length is truncated to Long.
     */
    suspend fun saveResizedImageAction(path: String, suffix: String, length: Float) {
        getLoadingDialog().show()
        val resBean = ResBean(path, suffix, length.toLong(), System.currentTimeMillis(), false, false, 0, 0, null)
        getViewModel().also { model ->
            model.viewModelScope.launch(
                Dispatchers.Main,
                block = { model.handleFilePicture(resBean) }
            )
        }
        nativeAdLoader?.refresh()
        getViewModel().resetState()
        getLoadingDialog().dismiss()
    }

    /** The result at [path] is now in the album, so replacing it needs no confirmation. */
    fun handleSavedImage(path: String) {
        // Any other path leaves editing as it was.
        if (path == getViewModel().resultInfo.path) getViewModel().editing = false
    }

    fun onSaveFinished() {
        nativeAdLoader?.refresh()
    }

    fun getViewModel(): ImageResizeViewModel {
        return resizeViewModel
    }

    /**
     * Clears the cache because its entries belong to the hierarchy being torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        nativeAdLoader?.destroy()
        viewCache.clear()
    }

    override fun onPause() {
        super.onPause()
        nativeAdLoader?.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built only when the placement is allowed; debug uses a fixed unit id, otherwise a random
        // entry of nativeAdIds.
        if (AdConfigManager.canShowAd("resize_middle_native")) {
            nativeAdLoader = NativeAdWrapper(
                findCachedViewById(R.id.flMiddleNative) as FrameLayout,
                2, if (AdManager.isDebug) {
                    "ca-app-pub-3940256099942544/2247696110"
                } else {
                    AdManager.nativeAdIds[AdManager.nativeAdIds.indices.random()]
                },
                AdLoadedCallback(this)
            )
        }
        // A different placement from resize_back_insert, which showInterstitialThenFinish checks.
        AdManager.preloadInterstitial("choose_pic_back_insert")

        // Tied to viewLifecycleOwner, so observers drop with the view and are registered again
        // each time onViewCreated runs.
        getViewModel().resBean.observe(
            viewLifecycleOwner,
            Observer(BeanSelectedHandler(this))
        )

        getViewModel().errorLiveData.observe(
            viewLifecycleOwner,
            Observer(ShowToastHandler(this))
        )

        getViewModel().filePathLiveData.observe(
            viewLifecycleOwner,
            Observer(BeforeImageUpdater(this))
        )
        getViewModel().resultState.observe(
            viewLifecycleOwner,
            Observer(ResultStateHandler(this))
        )
        getViewModel().backRequested.observe(
            viewLifecycleOwner,
            Observer(ExitCheckLambda(this))
        )
        getViewModel().rotate.observe(
            viewLifecycleOwner,
            Observer(RotateLambda(this))
        )
        getViewModel().clearAfterPreview.observe(
            viewLifecycleOwner,
            Observer(ClearAfterPreview(this))
        )
        getViewModel().showBackInsertAd.observe(
            viewLifecycleOwner,
            Observer(ShowBackInsertAd(this))
        )
        (findCachedViewById(R.id.ivBefore) as ImageView).setOnClickListener(DispatchClickListener(this, 4))
        (findCachedViewById(R.id.ivAfter) as ImageView).setOnClickListener(ActionClickListener(this, 3))
        (findCachedViewById(R.id.clCrop) as ConstraintLayout).setOnClickListener(CropClickListener(this, 4))
        (findCachedViewById(R.id.clResize) as ConstraintLayout).setOnClickListener(
            HelpClickListener(
                this,
                3
            )
        )
        (findCachedViewById(R.id.clShare) as ConstraintLayout).setOnClickListener(ShareClickListener(this, 3))
        (findCachedViewById(R.id.clSave) as ConstraintLayout).setOnClickListener(
            DialogClickListener(
                this,
                2
            )
        )
    }

    // Looks each view up once per view lifecycle and keeps it by id.
    fun findCachedViewById(id: Int): View? {
        // Returns null while there is no view; a failed lookup is not cached and is retried next
        // call.
        var cached = viewCache[id]
        if (cached == null) {
            val root = this.view ?: return null
            cached = root.findViewById<View>(id)
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        return cached
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(com.bramerel.resizer.image.compressor.R.layout.fragment_resize, container, false)
    }
}
