package app.crop

import androidx.lifecycle.lifecycleScope
import com.bramerel.resizer.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.TimerTask

/**
 * 超时处理任务
 */
class SplashTimerTask(
    private val activity: SplashActivity
) : TimerTask() {

    /**
     * Runs on the timer thread and hands over to the main thread, where the ad callbacks read the
     * same flags; if no ad has been shown, it marks the timeout and opens the main screen so a late
     * ad load is ignored.
     */
    override fun run() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            if (!activity.adShown) {
                activity.timedOut = true
                activity.openMainActivity()
            }
        }
    }
}
