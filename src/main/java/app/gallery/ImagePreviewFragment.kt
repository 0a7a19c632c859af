/*
 * Full-screen image pager for the folder named in the activity-scoped GalleryViewModel. The view
 * model's folders LiveData fills the PreviewImageAdapter, and the stored currentPosition is
 * restored. As the user swipes, PageChangeListener writes the new position and resource back into
 * the same view model. The controls hand this fragment to listener classes, and PageChangeListener
 * reaches previewAdapter and viewModel through it, so both stay public.
 */
package app.gallery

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
import androidx.viewpager2.widget.ViewPager2
import com.bramerel.resizer.image.compressor.R

class ImagePreviewFragment : Fragment() {

    val previewAdapter by lazy { PreviewImageAdapter() }
    val viewModel by activityViewModels<GalleryViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_img_preview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps up to three pages built on each side of the current one.
        requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 3
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = previewAdapter
        requireView().findViewById<FrameLayout>(R.id.flBack).setOnClickListener(ShareClickListener(this, 1))
        requireView().findViewById<FrameLayout>(R.id.flOk).setOnClickListener(DialogClickListener(this, 1))
        requireView().findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(PageChangeListener(this))
        requireView().findViewById<TextView>(R.id.tvComplete).setOnClickListener(DispatchClickListener(this, 1))
        requireView().findViewById<ImageView>(R.id.ivSelect).setOnClickListener(ActionClickListener(this, 0))
        requireView().findViewById<ConstraintLayout>(R.id.clRoot).setOnClickListener(EmptyClickListener())
        // Runs on every folders update. If no folder matches folderName, the list becomes null.
        // The page is restored only when currentPosition fits, so position 5 with 3 images leaves
        // the pager where it is.
        viewModel.folders.observe(viewLifecycleOwner) { list ->
            val res = list.firstOrNull { it.name == viewModel.folderName }?.images
            previewAdapter.setList(res)
            if (res != null && viewModel.currentPosition >= 0 && viewModel.currentPosition < previewAdapter.itemCount) {
                requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(viewModel.currentPosition, false)
            }
        }
    }
}
