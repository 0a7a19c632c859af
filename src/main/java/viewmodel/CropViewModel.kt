package viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the crop screen: the image to crop, its extra rotation, the suffix the crop is saved
 * with, and the crop request from the menu.
 */
class CropViewModel : ViewModel() {
    val imageUri = MutableLiveData<Uri>()
    val cropRequested = MutableLiveData<Boolean>()
    /**
     * Extension of the saved crop; JPEG unless set otherwise.
     */
    var imageSuffix = ".jpg"
    var imageDegree = 0
}
