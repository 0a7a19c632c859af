package app.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ViewUtils {
    /** Shows the image at path (a file path or a content uri) in view, with options if given. */
    fun loadImage(view: ImageView, path: String, options: RequestOptions?) {
        // Glide.with(view) ties the load to the lifecycle of the view's host.
        val request = Glide.with(view).load(path)
        (if (options == null) request else request.apply(options)).into(view)
    }
}
