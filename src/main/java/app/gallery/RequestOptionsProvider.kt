package app.gallery

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class RequestOptionsProvider(private val owner: GalleryAdapter) : () -> RequestOptions {

    override fun invoke(): RequestOptions {
        val options = RequestOptions()
        // These are the same two options as the folder covers, with owner.cornerRadius as the
        // argument.
        options.transform(CenterCrop(), RoundedCorners(owner.cornerRadius))
        return options
    }
}
