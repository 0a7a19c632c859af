package contract

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

/**
 * Реализация [ResultContract] запуска произвольного `Intent`
 * и возвращает `ActivityResult`.
 */
class StartActivityContract : ResultContract<Intent, ActivityResult>() {

    /**
     * The caller's Intent is launched as is; this contract builds no new Intent.
     */
    override fun createIntent(context: ComponentActivity, input: Intent): Intent {
        return input
    }

    /**
     * The result code and data pass through unchanged, and the caller interprets them.
     */
    override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
