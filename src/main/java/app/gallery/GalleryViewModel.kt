package app.gallery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.AppGlobals
import app.model.Folder
import com.bramerel.resizer.image.compressor.R
import com.image.selector.bean.LocalRes

/**
 * State of the picker screen, shared by the activity, the grid and the preview.
 */
class GalleryViewModel : ViewModel() {
    @JvmField val folders = MutableLiveData<List<Folder>>()
    /**
     * This starts as the all-photos label, read from the application context at construction.
     */
    @JvmField var folderName: String? = AppGlobals.applicationContext.getString(R.string.all_photos)
    /** The picked image; the activity returns it. */
    @JvmField val selectedRes = MutableLiveData<LocalRes?>()
    @JvmField val previewShowing = MutableLiveData<Boolean>()
    /**
     * It starts at -1, before any position is set, and currentRes starts as null.
     */
    @JvmField var currentPosition = -1
    @JvmField var currentRes: LocalRes? = null
    /** (position, checked) from the preview's select button. */
    @JvmField val selectChange = MutableLiveData<Pair<Int, Boolean>>()
}
