package app.gallery

class RequestOptionsProvider(private val owner: GalleryAdapter) : () -> g3.g_2 {

    override fun invoke(): g3.g_2 {
        val options = g3.g_2()
        // These are the same two options as the folder covers, with owner.placeholder as the
        // argument.
        options.q(y2.h_2(), y2.y_2(owner.placeholder))
        return options
    }
}
