package com.bramerel.resizer

import remoteconfig.LogCallback

/**
 * Remote Config 日志回调。
 */
class LogMessageCallback : LogCallback {
    /**
     * 不输出远端配置相关日志。
     */
    override fun log(msg: String) {
    }
}
