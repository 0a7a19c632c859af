package testutil

import android.content.pm.ProviderInfo
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.resizer.MainActivity
import com.bramerel.resizer.image.compressor.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [done] holds, letting the app's background threads run between turns. */
fun waitFor(done: () -> Boolean) {
    // Each of the 500 turns idles the main looper, then sleeps up to 20 ms, so the wait gives up
    // after about ten seconds.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // Idling runs only main-looper tasks, so the sleep is what lets background threads move
        // on.
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** FileProvider keeps the folders it read in a static cache, but each test has new folders: called before and after. */
fun clearFileProviderRoots() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

/** The manifest's FileProvider, which Robolectric doesn't create: the app's shared uris are read through it. */
fun installFileProvider() {
    val app = RuntimeEnvironment.getApplication()
    Robolectric.buildContentProvider(FileProvider::class.java)
        .create(ProviderInfo().apply { authority = app.packageName + ".fileprovider"; grantUriPermissions = true })
}

/** Taps the main menu's entry at [position], as a finger on the laid-out list does. */
fun tapMenuEntry(activity: MainActivity, position: Int) {
    val list = activity.findViewById<RecyclerView>(R.id.rvMain)
    // Fixed bounds make the list bind its view holders. Without a layout,
    // findViewHolderForAdapterPosition gives null and !! throws.
    list.measure(0, 0)
    list.layout(0, 0, 1080, 1920)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    // Runs what the click posted before returning.
    shadowOf(Looper.getMainLooper()).idle()
}
