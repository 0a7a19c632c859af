/*
 * Wraps a server response; only code 0 counts as success, and data may be null.
 */
package com.common.base.utils

import androidx.annotation.Keep

@Keep
class ApiResult<T>(val code: Int, val msg: String, val data: T?) {
    fun isSuccess(): Boolean {
        return code == 0
    }

    override fun toString(): String {
        return "ApiResult(code=$code, msg='$msg', data=$data)"
    }
}
