/*
 * Adds one to the stored count of successful saves, kept under save_img_success_count, which reads
 * as 0 when unset.
 */
package app.crop

import android.content.SharedPreferences
import device.MmkvPreferences

/**
 * 记录保存成功次数
 */
class SaveCountRecorder {

    fun run(): SharedPreferences.Editor {
        var successCount = MmkvPreferences.mKv.getInt("save_img_success_count", 0)
        return MmkvPreferences.mKv.putInt(
            "save_img_success_count", ++successCount
        )
    }
}
