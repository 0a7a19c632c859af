/*
 * Requests a set of permissions and reports whether each one was granted. getSynchronousResult
 * answers without a launch when the set is empty or already fully granted. Otherwise the caller
 * launches the Intent from createIntent, and parseResult maps the returned arrays.
 */
package contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity

/**
 * Запрос нескольких разрешений; результат — карта «разрешение → выдано».
 */
class PermissionsContract : ResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {
    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) return SynchronousResult(mapOf())
        // A single missing permission makes this return null and forces a launch, e.g. CAMERA
        // granted but READ denied.
        val permissionState = input.all {
            androidx.core.content.ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        return if (permissionState) {
            SynchronousResult(input.associateWith { true })
        } else {
            null
        }
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK) return mapOf()
        intent ?: return mapOf()
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        // Pairs names and grant codes by index, so [A, B] with [0, -1] gives {A=true, B=false}.
        // zip stops at the shorter array, and a repeated name keeps its last value.
        return when (val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")) {
            null -> {
                mapOf()
            }
            else -> {
                permissions
                    ?.filterNotNull()
                    ?.zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED })
                    ?.toMap()
                    ?: mapOf()
            }
        }
    }
}
