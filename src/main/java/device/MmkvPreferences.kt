/*
 * Static helpers over a shared MMKV instance that return 0, false or the given default when a key
 * is missing. mKv must be assigned before any call, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package device

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

abstract class MmkvPreferences : SharedPreferences, SharedPreferences.Editor {
    companion object {
        lateinit var mKv: MMKV

        fun getInt(key: String): Int = mKv.getInt(key, 0)

        fun putInt(key: String, value: Int) {
            mKv.putInt(key, value)
        }

        fun getString(key: String, defaultValue: String): String = mKv.getString(key, defaultValue) ?: defaultValue

        fun putString(key: String, value: String) {
            mKv.putString(key, value)
        }

        fun getBoolean(key: String): Boolean = mKv.getBoolean(key, false)
    }
}
