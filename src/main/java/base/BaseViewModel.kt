/*
 * Base view model giving subclasses one Gson instance.
 */
package base

import androidx.lifecycle.ViewModel
import com.google.gson.Gson

open class BaseViewModel : ViewModel() {
    val gson = Gson()
}
