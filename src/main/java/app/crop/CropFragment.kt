/*
 * Hosts the crop screen. It inflates the layout, optionally adds a bottom banner, and wires the
 * activity-scoped CropViewModel and the CropImageView to small listener objects that each receive
 * this fragment. The image URI and crop-request LiveData are observed with the view lifecycle
 * owner, so those observers stop when the view is destroyed. Because the view model is shared with
 * the activity, its state outlives a recreated fragment.
 */
package app.crop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import adconfig.AdManager
import app.ads.BannerAdWrapper
import app.billing.ListenerHub
import app.billing.ResultHandler
import app.callbacks.CallbackDispatcher
import app.dialog.LoadingDialog
import viewmodel.CropViewModel
import com.common.ad.AdConfigManager
import com.bramerel.resizer.image.compressor.R
import com.theartofdev.edmodo.cropper.CropImageView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CropFragment : Fragment() {

    val viewModel by activityViewModels<CropViewModel>()
    /**
     * Created lazily on first use. Since onDestroy calls shutdown through this property, it is
     * created then even if it was never used.
     */
    val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    val progressDialog by lazy { LoadingDialog(requireContext()) }

    var sourcePath = ""
    var sourceName = ""

    fun findView(id: Int): View = requireView().findViewById(id)


    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(com.bramerel.resizer.image.compressor.R.layout.fragment_crop, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The banner is built only when the ad config allows the crop_bottom_banner placement.
        if (AdConfigManager.canShowAd("crop_bottom_banner")) {
            val containerBannerRoot = requireView().findViewById<FrameLayout>(R.id.flBannerContainer)
            BannerAdWrapper(this, containerBannerRoot, AdManager.getAdUnitId("crop_bottom_banner"))
        }


        viewModel.imageUri.observe(viewLifecycleOwner, CropUriLoader(this))
        viewModel.cropRequested.observe(viewLifecycleOwner, SaveCroppedImage(this))

        requireView().findViewById<CropImageView>(R.id.cropImageView)
            .setOnSetImageUriCompleteListener(ResultHandler(this, 5))
        requireView().findViewById<CropImageView>(R.id.cropImageView)
            .setOnCropWindowChangedListener(ListenerHub(this, 8))

        requireView().findViewById<CropImageView>(R.id.cropImageView)
            .setOnCropImageCompleteListener(CallbackDispatcher(this, 5))

        // The rotate and aspect controls each get their own click-listener object bound to this
        // fragment.
        requireView().findViewById<ConstraintLayout>(R.id.clRotate)
            .setOnClickListener(CropClickListener(this, 0))
        requireView().findViewById<ConstraintLayout>(R.id.clAspectAdjust)
            .setOnClickListener(AspectClickListener(this, 0))


    }
}
