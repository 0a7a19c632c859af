/*
 * Uses the given Intent unchanged as the launch Intent and wraps the returned result code and data
 * in an ActivityResult. It extends AndroidX's ActivityResultContract directly, not ResultContract.
 */
package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * Реализация [ActivityResultContract] запуска произвольного `Intent`
 * и возвращает `ActivityResult`.
 */
class StartActivityContract : ActivityResultContract<Intent, ActivityResult>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
