/*
 * Posts JSON bodies to paths under the stored base URL and reads the reply as text. syncPost then
 * parses that text with the shared Gson into an ApiResult of the requested type. Both calls block
 * on the network, and Android refuses network I/O on the main thread.
 */
package http

import com.common.base.utils.ApiResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import device.MmkvPreferences
import util.DeviceInfoHolder
import java.net.HttpURLConnection
import java.net.URL

/**
 * Requests to the app's server, whose base URL is the "key_base_url" setting.
 */
object RequestManager {
    val gson = Gson()

    inline fun <reified T> syncPost(path: String, body: String): ApiResult<T> {
        val json = post(path, body)
        // The type is built at run time so Gson decodes the payload as T rather than as untyped
        // maps; reified T is what makes T::class available.
        val type = TypeToken.getParameterized(ApiResult::class.java, T::class.java).type
        return gson.fromJson(json, type)
    }

    fun post(path: String, body: String): String {
        val baseUrl = MmkvPreferences.mKv.getString("key_base_url", "") ?: ""
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            DeviceInfoHolder.info.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            connection.outputStream.use { it.write(body.toByteArray()) }
            // Status 400 and up is read from the error stream, so the error body comes back as
            // text instead of as a thrown exception.
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            return stream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
