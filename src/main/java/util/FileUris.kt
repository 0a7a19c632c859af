package util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shares the app's own files through the manifest's FileProvider.
 */
object FileUris {
    /**
     * The file must lie under the provider's configured paths, or getUriForFile throws.
     */
    fun getUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
