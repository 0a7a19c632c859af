package device

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

abstract class MmkvPreferences : SharedPreferences, SharedPreferences.Editor {
    companion object {
        var mmkv: MMKV? = null
    }
}
