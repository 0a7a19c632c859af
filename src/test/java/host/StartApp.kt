package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The README's start command: Robolectric plays the phone. It launches the manifest's launcher
 * activity as a phone does, follows each activity the app starts until the screen settles, then
 * prints the activity on screen with the texts of its visible views and saves a screenshot.
 * Run with `mvn test -Dtest=StartApp` (see the README); not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var current: Activity? = null
        // quiet counts rounds in a row with no new activity: 10 rounds of 500 ms is 5 s of phone
        // time.
        var quiet = 0
        // Settled: no activity started and nothing new on the main looper for 5 s of phone time.
        while (quiet < 10) {
            if (intent != null) {
                // An implicit intent has no component and is resolved through the package manager.
                val component = intent.component ?: intent.resolveActivity(app.packageManager)
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(component.className) as Class<out Activity>
                current = Robolectric.buildActivity(cls, intent).setup().get()
                println("started " + component.className)
                quiet = 0
            }
            // A real pause lets background threads post their results before the looper runs.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // Takes the next activity the app asked to start; null means none was started this
            // round.
            intent = shadowOf(app).nextStartedActivity
            if (intent == null) quiet++
        }
        val activity = checkNotNull(current)
        println("On screen: " + activity.javaClass.name + if (activity.isFinishing) " (finishing)" else "")
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
        printTexts(activity.window.decorView)
        val root = activity.window.decorView
        // A view that was never laid out has a size of 0, which createBitmap rejects, so both
        // sides are at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot") ?: "target/screenshot.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }

    private fun printTexts(view: View) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are
        // skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
