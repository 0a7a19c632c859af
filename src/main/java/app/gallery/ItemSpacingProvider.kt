package app.gallery

class ItemSpacingProvider(private val activity: GalleryAdapter) : () -> Int {

    override fun invoke(): Int {
        // This rounds 4dp to pixels; density 3 gives 12.
        val corner = 4 * activity.context.resources.displayMetrics.density + 0.5f
        return corner.toInt()
    }
}
