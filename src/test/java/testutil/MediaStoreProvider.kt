/*
 * A ContentProvider under the media authority that keeps image rows in an in-memory SQLite table
 * and their bytes as real files under external storage. install registers it with Robolectric, and
 * addImage writes a JPEG through jpeg and inserts its row. The app under test then reaches the
 * same rows through query, openFile, update and delete. Each query first refreshes every row's
 * _size from the file on disk. delete removes the files before the rows, unless the uri is in
 * consentNeeded, where it throws RecoverableSecurityException instead.
 */
package testutil

import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.app.RemoteAction
import android.content.ContentProvider
import android.content.Intent
import android.graphics.drawable.Icon
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import org.robolectric.Robolectric
import java.io.File

/**
 * The phone's media store for tests (authority "media"): images in one table, each row's file under
 * the external storage folder its relative path names. Register it with [install].
 */
class MediaStoreProvider : ContentProvider() {
    /**
     * Created in onCreate with a null path, which SQLite treats as in-memory, so rows live only as
     * long as this provider instance.
     */
    private lateinit var db: SQLiteDatabase
    /** Uris whose delete needs the user's consent (RecoverableSecurityException) until removed from here. */
    val consentNeeded = mutableSetOf<Uri>()

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        // Columns use MediaStore names, so the app's projections, selections and sort orders work
        // against this table unchanged.
        db.execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, _size INTEGER, _data TEXT," +
                " description TEXT," +
                " date_added INTEGER, date_modified INTEGER, bucket_display_name TEXT, width INTEGER," +
                " height INTEGER, mime_type TEXT, media_type INTEGER DEFAULT 1, relative_path TEXT," +
                " orientation INTEGER DEFAULT 0)"
        )
        return true
    }

    private fun where(uri: Uri, selection: String?): String? {
        // A uri whose last segment is all digits targets one row; for example, .../media/7 becomes
        // _id=7.
        val id = if (uri.pathSegments.last().all { it.isDigit() }) "_id=" + ContentUris.parseId(uri) else null
        // The caller's selection is wrapped in parentheses, so an OR inside it cannot escape the
        // id filter: _id=7 AND (a=? OR b=?). With neither part, null selects every row.
        return listOfNotNull(id, selection?.let { "($it)" }).joinToString(" AND ").ifEmpty { null }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        // Before every query, each row's _size is reset to its file's current length (0 for a
        // missing file), so sizes stay right after the app writes through openFile.
        db.rawQuery("SELECT _id, _data FROM files", null).use {
            while (it.moveToNext()) {
                db.execSQL("UPDATE files SET _size=? WHERE _id=?", arrayOf(File(it.getString(1)).length(), it.getLong(0)))
            }
        }
        return db.query("files", projection, where(uri, selection), args, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        // Missing values are filled in here: relative path defaults to DCIM/, a missing name gets
        // a nanoTime-based IMG_ name, and _data is built from both unless given.
        val relativePath = row.getAsString("relative_path") ?: "DCIM/"
        val name = row.getAsString("_display_name") ?: ("IMG_" + System.nanoTime() + ".jpg")
        if (!row.containsKey("_data")) {
            row.put("_data", File(Environment.getExternalStorageDirectory(), relativePath + name).absolutePath)
        }
        row.put("_display_name", name)
        row.put("relative_path", relativePath)
        // The parent folder's name; for example, Camera for DCIM/Camera/a.jpg.
        row.put("bucket_display_name", File(row.getAsString("_data")).parentFile?.name)
        // Stored in seconds.
        row.put("date_added", System.currentTimeMillis() / 1000)
        // The new row id is appended to IMAGES whatever uri was passed in.
        return ContentUris.withAppendedId(IMAGES, db.insert("files", null, row))
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        // Uris needing consent throw before anything is deleted; a test removes the uri from the
        // set to let a retry through.
        if (uri in consentNeeded) {
            val consent = PendingIntent.getActivity(context, 0, Intent("consent").setData(uri), PendingIntent.FLAG_IMMUTABLE)
            throw RecoverableSecurityException(SecurityException(), "consent", RemoteAction(Icon.createWithData(ByteArray(0), 0, 0), "Allow", "", consent))
        }
        // Uses the same where as the row delete below, so the files removed belong to exactly the
        // rows removed.
        db.query("files", arrayOf("_data"), where(uri, selection), args, null, null, null).use {
            while (it.moveToNext()) File(it.getString(0)).delete()
        }
        return db.delete("files", where(uri, selection), args)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
        db.update("files", values, where(uri, selection), args)

    /**
     * Every uri reports image/jpeg regardless of the file.
     */
    override fun getType(uri: Uri): String? = "image/jpeg"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Resolves the uri to its row's _data path; check throws IllegalStateException when no row
        // matches.
        val path = db.query("files", arrayOf("_data"), where(uri, null), null, null, null, null).use {
            check(it.moveToFirst()) { "no media row for $uri" }
            it.getString(0)
        }
        val file = File(path)
        // Creating the parent folders lets a write-mode open succeed for a row inserted before its
        // file exists.
        file.parentFile?.mkdirs()
        // parseMode turns strings such as r, w or rw into ParcelFileDescriptor flags.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    companion object {
        val IMAGES: Uri = Uri.parse("content://media/external/images/media")

        fun install(): MediaStoreProvider = Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")

        /** Writes a real w x h JPEG (a PNG for a ".png" name) to [file]. */
        fun jpeg(file: File, width: Int, height: Int, color: Int = Color.RED): File {
            file.parentFile?.mkdirs()
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(color)
            // PNG is chosen by a .png name ending and anything else becomes JPEG, at quality 90
            // either way.
            val format = if (file.name.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            file.outputStream().use { bitmap.compress(format, 90, it) }
            return file
        }
    }

    /** Puts a w x h JPEG named [name] into the folder [relativePath] (e.g. "DCIM/Camera/") and returns its uri. */
    fun addImage(relativePath: String, name: String, width: Int, height: Int): Uri {
        // The file is written first, then its absolute path goes into _data so query and openFile
        // reach these bytes.
        val file = jpeg(File(Environment.getExternalStorageDirectory(), relativePath + name), width, height)
        return insert(IMAGES, ContentValues().apply {
            put("_display_name", name)
            put("relative_path", relativePath)
            put("_data", file.absolutePath)
            put("mime_type", "image/jpeg")
            put("width", width)
            put("height", height)
        })
    }
}
