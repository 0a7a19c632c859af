/*
 * Returns 4 dp as rounded pixels, e.g. 11 at density 2.75.
 */
package app.gallery

class CornerRadiusProvider(private val adapter: GalleryAdapter) : () -> Int {

    override fun invoke(): Int {
        val corner = 4 * adapter.context.resources.displayMetrics.density + 0.5f
        return corner.toInt()
    }
}
