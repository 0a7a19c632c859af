/*
 * Rotates bitmaps for Glide by a fixed angle into a new copy, and keys the disk cache by that
 * angle.
 */
package app.crop

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

// Glide transformation that rotates the bitmap by the given angle
class RotateTransformation(private val angle: Float) : BitmapTransformation() {
    private val matrixHolder = lazy {
        Matrix()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RotateTransformation_$angle".toByteArray(Charsets.UTF_8))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val matrix = matrixHolder.value
        // setRotate replaces the matrix contents, so reusing the lazy matrix never stacks
        // rotations.
        matrix.setRotate(angle)

        // The output size follows the rotated bounds, not outWidth and outHeight, so a 100x50
        // bitmap at 90 degrees becomes 50x100.
        return Bitmap.createBitmap(
            toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true
        )
    }
}
