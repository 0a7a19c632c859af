/*
 * Drives FeedbackActivity end to end against a local FeedbackServer that appends each received
 * text to a temporary file. setUp starts the server on a free port and writes a remote-config file
 * pointing the base URL at it. It exposes that file through a system property and pumps the main
 * looper until the fetch callback runs; tearDown closes the server and clears the property. Each
 * test submits text through submit, then checks the file, the latest toast and whether the screen
 * finishes.
 */
package feedback

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.config.RemoteConfigs
import com.bramerel.resizer.FeedbackActivity
import com.bramerel.resizer.RemoteConfigFetchHandler
import com.bramerel.resizer.image.compressor.R
import feedbackserver.FeedbackServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @get:Rule val folder = TemporaryFolder()
    private lateinit var received: File
    private lateinit var server: FeedbackServer

    @Before
    fun setUp() {
        received = folder.newFile("received.txt")
        // Port 0 lets the server take any free port, read back with port() when the config is
        // written.
        server = FeedbackServer(0, received.toPath())
        // The base URL reaches the app as the program has it: remote config → MMKV.
        val config = folder.newFile("remoteconfig.json")
        config.writeText("""{"key_base_url": "http://127.0.0.1:${server.port()}"}""")
        System.setProperty("remoteconfig.json", config.path)
        var done = false
        // The callback builds RemoteConfigFetchHandler and then sets the flag. The loop below
        // idles the looper until then, so no test runs before the URL is stored.
        RemoteConfigs.fetch { _, _ -> RemoteConfigFetchHandler(true, true); done = true }
        while (!done) shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("remoteconfig.json")
    }

    /** Types [text], taps submit and waits until the answer is shown (or, for a blank text, at once). */
    private fun submit(text: String): FeedbackActivity {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etContent).setText(text)
        activity.findViewById<TextView>(R.id.tvSubmit).performClick()
        // Waits on the loading dialog, not the looper, because the request runs off the main
        // thread. Blank text never shows the dialog, so the wait ends at once.
        waitFor { !activity.loadingDialog.isShowing }
        return activity
    }

    @Test
    fun feedbackReachesTheServerAndTheScreenCloses() {
        val activity = submit("  Works well.\nMore formats, please  ")
        // The expected text is trimmed, its inner newline arrives as a backslash followed by n,
        // and the stored line ends with a real newline.
        assertEquals("Works well.\\nMore formats, please\n", received.readText())
        assertEquals(activity.getString(R.string.pr_feedback_success_tip), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun blankFeedbackSendsNothing() {
        val activity = submit("   ")
        assertEquals(activity.getString(R.string.pr_feedback_content_empty_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals("", received.readText())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anUnreachableServerShowsTheFailTipAndStays() {
        // Closing the server before submitting makes the request fail, which drives the error
        // path.
        server.close()
        val activity = submit("hello")
        assertEquals(activity.getString(R.string.pr_feedback_fail_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(activity.loadingDialog.isShowing)
    }
}
