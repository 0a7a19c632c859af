/*
 * Keeps one device identity per process and stores it as DES-encrypted, Base64-encoded JSON in up
 * to three places: an app-private file, a file on external storage (only on API 22 and lower) and
 * a system setting. getDeviceInfo caches whatever loadDeviceInfo returns. loadDeviceInfo reads
 * every copy, keeps a copy only if parseDeviceInfo's checksum matches, and writes the first valid
 * copy back to the stores that lacked one. If no copy is found, it builds a new identity from the
 * Android ID and wlan0 MAC, or a random value, and saves it to all stores. toJson and
 * parseDeviceInfo are the two halves of one format and share the "key" checksum from hashWithSalt.
 */
package device

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FilenameFilter
import java.io.IOException
import java.net.NetworkInterface
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Random
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import org.json.JSONException
import org.json.JSONObject

object DeviceIdentity {
    class DeviceInfo {
        var deviceId: String? = null
        var imei: String? = null
        var mac: String? = null
        var arid: String? = null
        /**
         * The parsed object is kept so that toJson updates it in place, which carries any extra
         * keys from a stored copy into the next write.
         */
        var json: JSONObject? = null
        var createTime: Long = 0
        /**
         * "0" marks a random deviceId; other values are the bit flags set in loadDeviceInfo.
         */
        var type: String? = "0"
    }

    /**
     * Process-wide cache; it stays null until getDeviceInfo first runs loadDeviceInfo.
     */
    var deviceInfo: DeviceInfo? = null

    // Loads the device identity once and caches it.
    fun getDeviceInfo(context: Context): DeviceInfo? {
        // Double-checked locking: the unlocked read skips the lock once loaded, and the re-read
        // inside the lock stops two threads from both running loadDeviceInfo. The lock is the
        // FilenameFilter class object, so any other code that synchronizes on that class shares
        // it.
        var info = deviceInfo
        if (info == null) {
            synchronized(FilenameFilter::class.java) {
                info = deviceInfo
                if (info == null) {
                    deviceInfo = loadDeviceInfo(context)
                    PermissionChecker.hasPermission(context, "android.permission.WRITE_SETTINGS")
                    PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                    PermissionChecker.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
                }
            }
            info = deviceInfo
        }
        return info
    }

    // Reads the stored identity from app files, external storage and system settings.
    // The first copy found is written back to the missing places; if none exists, a new one is created.
    fun loadDeviceInfo(context: Context): DeviceInfo? {
        var info: DeviceInfo? = null
        try {
            // If getAppFilesPath returned "", File("") does not exist, so readText returns null
            // and this copy counts as missing.
            val text = FileUtils.readText(getAppFilesPath(context))
            if (text != null) {
                // A Base64, key or padding failure throws here and is caught below, which leaves
                // info null.
                val json = CryptoUtils.decryptDes(text, "DEVICE_FILE_KEY_PLACEHOLDER")
                info = parseDeviceInfo(json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var externalInfo: DeviceInfo? = null
        // The external copy is only read on the same API levels where saveToExternalFile writes
        // it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                val externalText = FileUtils.readText(getExternalDevicePath())
                if (externalText != null) {
                    val externalJson = CryptoUtils.decryptDes(externalText, "EXTERNAL_FILE_KEY_PLACEHOLDER")
                    externalInfo = parseDeviceInfo(externalJson)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var settingsInfo: DeviceInfo? = null
        try {
            val appContext = if (context is Application) context else context.applicationContext
            val contentResolver = appContext.contentResolver
            val settingsText = Settings.System.getString(contentResolver, "GMTOSDIZY")
            if (settingsText != null) {
                val settingsJson = CryptoUtils.decryptDes(settingsText, "SETTINGS_KEY_PLACEHOLDER")
                settingsInfo = parseDeviceInfo(settingsJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Priority is app file, then external file, then settings. A copy that failed to decrypt
        // or to pass the checksum counts as missing, so it is overwritten with the chosen copy.
        if (info != null) {
            if (externalInfo == null) {
                saveToExternalFile(info)
            }
            if (settingsInfo == null) {
                saveToSettings(context, info)
            }
            return info
        }

        if (externalInfo != null) {
            saveToAppFiles(context, externalInfo)
            if (settingsInfo == null) {
                saveToSettings(context, externalInfo)
            }
            return externalInfo
        }

        // The settings copy already exists, so only the two file stores are refilled.
        if (settingsInfo != null) {
            saveToAppFiles(context, settingsInfo)
            saveToExternalFile(settingsInfo)
            return settingsInfo
        }

        val result = DeviceInfo()
        // imei is set to an empty string, while mac stays null; both feed the checksum the same
        // way when written and when read back.
        result.imei = ""

        var macAddress: String? = null
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val ni = interfaces.nextElement()
                // The loop does not stop at a match, so if more than one interface is named wlan0,
                // the last one wins.
                if (ni.name == "wlan0") {
                    val addr = ni.hardwareAddress
                    if (addr != null && addr.isNotEmpty()) {
                        val sb = StringBuilder()
                        for (b in addr) {
                            // A Byte formatted with %X is shown unsigned, so byte 0x1A gives "1A:"
                            // and byte -1 gives "FF:".
                            sb.append(String.format("%02X:", b))
                        }
                        if (sb.isNotEmpty()) {
                            // Removes the trailing colon, so the result looks like
                            // "AA:BB:CC:DD:EE:FF".
                            sb.deleteCharAt(sb.length - 1)
                        }
                        macAddress = sb.toString()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The Android ID is cached on PermissionChecker and shared by every later call in the
        // process.
        if (PermissionChecker.androidId == null) {
            try {
                PermissionChecker.androidId = Settings.Secure.getString(context.contentResolver, "android_id")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        result.arid = PermissionChecker.androidId

        result.createTime = System.currentTimeMillis()

        try {
            val hasAndroidId = !TextUtils.isEmpty(result.arid)
            // A MAC equal to 02:00:00:00:00:00 is treated as no MAC at all.
            val hasMac = !TextUtils.isEmpty(macAddress) && macAddress != "02:00:00:00:00:00"
            if (!hasAndroidId && !hasMac) {
                result.type = "0"
                result.deviceId = generateRandomId()
            } else {
                // Bit 1: Android ID present, bit 2: usable MAC address present
                val typeBits = (if (hasAndroidId) 1 else 0) or (if (hasMac) 2 else 0)
                result.type = typeBits.toString()
                // With arid "abc" and no MAC, this hashes "abc_" into 32 lowercase hex characters.
                result.deviceId = CryptoUtils.md5Hex((result.arid ?: "") + "_" + (macAddress ?: ""))
            }
        } catch (e: Exception) {
            // If hashing throws, the identity falls back to a random id and type "0".
            result.type = "0"
            result.deviceId = generateRandomId()
        }

        // Each save catches and logs its own errors, so a failed store does not block the others
        // or the return.
        saveToAppFiles(context, result)
        saveToExternalFile(result)
        saveToSettings(context, result)
        return result
    }

    /**
     * Returns null for null input, invalid JSON or a checksum mismatch. createTime stays 0 when
     * "crtTime" is missing or is not a long.
     */
    fun parseDeviceInfo(json: String?): DeviceInfo? {
        if (json == null) {
            return null
        }
        var obj: JSONObject? = null
        try {
            obj = JSONObject(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (obj == null) {
            return null
        }

        val deviceId = optJsonString("deviceId", obj)
        val type = optJsonString("type", obj)
        val imei = optJsonString("imei", obj)
        val mac = optJsonString("mac", obj)
        val key = optJsonString("key", obj)
        // A null field is joined as the text "null". org.json's put with a null value removes the
        // key, so toJson and this line join the same text for a field that was never set.
        val expectedKey = hashWithSalt(deviceId + imei + mac)
        if (expectedKey == key) {
            val info = DeviceInfo()
            info.json = obj
            info.deviceId = deviceId
            info.imei = imei
            info.mac = mac
            info.type = type
            info.arid = optJsonString("arid", obj)
            var createTime = 0L
            if (obj.has("crtTime")) {
                try {
                    createTime = obj.getLong("crtTime")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            info.createTime = createTime
            return info
        }
        return null
    }

    /**
     * Returns null when the key is absent or getString throws.
     */
    fun optJsonString(key: String, obj: JSONObject): String? {
        if (obj.has(key)) {
            try {
                return obj.getString(key)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return null
    }

    fun saveToAppFiles(context: Context, info: DeviceInfo) {
        try {
            val json = toJson(info)
            val encrypted = CryptoUtils.encryptDes(json, "DEVICE_FILE_KEY_PLACEHOLDER")
            FileUtils.writeText(getAppFilesPath(context), encrypted)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveToExternalFile(info: DeviceInfo) {
        // On API levels above 22 this does nothing, matching the read guard in loadDeviceInfo.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return
        }
        try {
            val json = toJson(info)
            val encrypted = CryptoUtils.encryptDes(json, "EXTERNAL_FILE_KEY_PLACEHOLDER")
            FileUtils.writeText(getExternalDevicePath(), encrypted)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveToSettings(context: Context, info: DeviceInfo) {
        var hasPermission = false
        try {
            // The check uses checkSelfPermission from API 23 on and the package manager's check on
            // older releases. Any exception leaves hasPermission false, and then nothing is
            // written.
            hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.checkSelfPermission("android.permission.WRITE_SETTINGS") == PackageManager.PERMISSION_GRANTED
            } else {
                context.packageManager.checkPermission(
                    "android.permission.WRITE_SETTINGS",
                    context.packageName
                ) == PackageManager.PERMISSION_GRANTED
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (hasPermission) {
            try {
                val ctx = if (context is android.app.Application) context else context.applicationContext
                Settings.System.putString(
                    ctx.contentResolver,
                    "GMTOSDIZY",
                    CryptoUtils.encryptDes(toJson(info), "SETTINGS_KEY_PLACEHOLDER")
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the files directory plus "gDeviceMT", or "" if filesDir throws.
     */
    fun getAppFilesPath(context: Context): String {
        val buffer = StringBuffer()
        try {
            buffer.append(context.filesDir.absolutePath)
        } catch (e: Exception) {
            return ""
        }
        buffer.append(File.separator).append("gDeviceMT")
        val path = buffer.toString()
        buffer.setLength(0)
        return path
    }

    fun getExternalDevicePath(): String {
        val root = Environment.getExternalStorageDirectory().absolutePath
        // The identity is stored in a file named "Device" inside the hidden directory ".gDeviceMT"
        // under the external storage root.
        return root + File.separator + ".gDeviceMT" + File.separator + "Device"
    }

    /**
     * Both paths return 32 hex characters: an MD5 of several mixed sources, or a UUID with its
     * dashes removed.
     */
    fun generateRandomId(): String {
        var result = ""
        try {
            val seed = (UUID.randomUUID().toString() + System.currentTimeMillis() + System.nanoTime() + Random().nextInt(10000000))
            result = CryptoUtils.md5Hex(seed)
        } catch (e: Exception) {
            result = UUID.randomUUID().toString().replace("-", "")
        }
        return result
    }

    /**
     * This mutates info.json, creating it if needed, so info and its stored copy keep the same
     * object.
     */
    fun toJson(info: DeviceInfo): String {
        var json = info.json
        if (json == null) {
            json = JSONObject()
            info.json = json
        }
        val obj = json!!
        try { obj.put("deviceId", info.deviceId) } catch (e: JSONException) {}
        try { obj.put("type", info.type) } catch (e: JSONException) {}
        try { obj.put("imei", info.imei) } catch (e: JSONException) {}
        try { obj.put("mac", info.mac) } catch (e: JSONException) {}
        try { obj.put("arid", info.arid) } catch (e: JSONException) {}
        // The checksum covers only deviceId, imei and mac, so changing type, arid or crtTime does
        // not break parseDeviceInfo's check.
        val key = hashWithSalt(info.deviceId + info.imei + info.mac)
        try { obj.put("key", key) } catch (e: JSONException) {}
        try { obj.put("crtTime", info.createTime) } catch (e: JSONException) {}
        return obj.toString()
    }

    /**
     * Appends a fixed string before MD5. On failure it returns "", and parseDeviceInfo then
     * compares "" with the stored key.
     */
    fun hashWithSalt(value: String): String {
        var result = ""
        try {
            result = CryptoUtils.md5Hex(value + "DEVICE_FILE_KEY_PLACEHOLDER")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    object FileUtils {
        fun readText(filePath: String): String? {
            try {
                val file = File(filePath)
                if (file.exists()) {
                    val bytes = file.readBytes()
                    // Trims leading and trailing characters at or below a space, so a trailing
                    // newline in the file does not reach the Base64 decoder.
                    return String(bytes, Charset.forName("UTF-8")).trim { it <= ' ' }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        fun writeText(filePath: String, content: String) {
            try {
                val file = File(filePath)
                val parentDir = file.parentFile
                if (parentDir != null && !parentDir.exists()) {
                    parentDir.mkdir()
                }
                // FileOutputStream truncates an existing file. The finally block closes the stream
                // even if the write fails.
                val fos = java.io.FileOutputStream(file)
                try {
                    fos.write(content.toByteArray(Charset.forName("UTF-8")))
                    fos.flush()
                } finally {
                    fos.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    object CryptoUtils {
        fun toUtf8Bytes(s: String): ByteArray {
            return s.toByteArray(Charset.forName("UTF-8"))
        }

        /**
         * Reverses encryptDes. DESKeySpec uses the first 8 bytes of the password and throws if
         * there are fewer. "DES" with no mode takes the provider's default mode and padding, the
         * same as encryptDes uses.
         */
        fun decryptDes(base64Data: String, password: String): String {
            val baos = ByteArrayOutputStream()
            try {
                Base64Codec.decodeTo(baos, base64Data)
            } catch (e: IOException) {
                // Decode errors become a RuntimeException with no message, and the loadDeviceInfo
                // callers catch it.
                throw RuntimeException()
            }
            val encryptedBytes = baos.toByteArray()
            try {
                baos.close()
            } catch (e: IOException) {
                System.err.println("Error while decoding BASE64: $e")
            }

            val keySpec = DESKeySpec(toUtf8Bytes(password))
            val secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec)
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, SecureRandom())
            // Wrong key or corrupted data throws here, usually as a padding error.
            val plainBytes = cipher.doFinal(encryptedBytes)
            return String(plainBytes, Charset.forName("UTF-8"))
        }

        fun encryptDes(plainText: String, password: String): String {
            val plainBytes = toUtf8Bytes(plainText)
            val keySpec = DESKeySpec(toUtf8Bytes(password))
            val secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec)
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, SecureRandom())
            val cipherBytes = cipher.doFinal(plainBytes)

            // Base64-encode the cipher text, padding the last group with '='
            val alphabet = Base64Codec.getAlphabet()
            val length = cipherBytes.size
            val buffer = StringBuffer(cipherBytes.size * 3 / 2)
            val end = length - 3
            var lineBreakCounter = 0
            var i = 0
            while (true) {
                if (i > end) {
                    if (i == length - 2) {
                        val bits = ((cipherBytes[i].toInt() and 255) shl 16) or ((cipherBytes[i + 1].toInt() and 255) shl 8)
                        buffer.append(alphabet[(bits shr 18) and 63])
                        buffer.append(alphabet[(bits shr 12) and 63])
                        buffer.append(alphabet[(bits shr 6) and 63])
                        buffer.append("=")
                    } else if (i == length - 1) {
                        val bits = (cipherBytes[i].toInt() and 255) shl 16
                        buffer.append(alphabet[(bits shr 18) and 63])
                        buffer.append(alphabet[(bits shr 12) and 63])
                        buffer.append("==")
                    }
                    break
                }

                val bits = ((cipherBytes[i].toInt() and 255) shl 16) or ((cipherBytes[i + 1].toInt() and 255) shl 8) or (cipherBytes[i + 2].toInt() and 255)
                buffer.append(alphabet[(bits shr 18) and 63])
                buffer.append(alphabet[(bits shr 12) and 63])
                buffer.append(alphabet[(bits shr 6) and 63])
                buffer.append(alphabet[bits and 63])

                i += 3
                lineBreakCounter++
                if (lineBreakCounter >= 15) {
                    lineBreakCounter = 0
                }
            }
            return buffer.toString()
        }

        fun md5Hex(input: String): String {
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(toUtf8Bytes(input))
            val sb = StringBuilder()
            for (b in digest) {
                // Adding 256 and dropping the first hex digit keeps a leading zero: byte 0x0A
                // becomes 266, then "10a", then "0a". The result is always 32 lowercase hex
                // characters.
                val v = (b.toInt() and 255) + 256
                sb.append(v.toString(16).substring(1))
            }
            return sb.toString()
        }
    }

    object Base64Codec {
        private val alphabet: CharArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray()

        fun getAlphabet(): CharArray = alphabet

        /**
         * '=' maps to 0, so padding adds zero bits to a group and decodeTo stops before writing
         * them.
         */
        fun decodeChar(c: Char): Int {
            return when (c) {
                in 'A'..'Z' -> c.code - 65
                in 'a'..'z' -> c.code - 97 + 26
                in '0'..'9' -> c.code - 48 + 26 + 26
                '+' -> 62
                '/' -> 63
                '=' -> 0
                else -> throw RuntimeException("unexpected code: $c")
            }
        }

        /**
         * Whitespace and control characters are skipped only between 4-character groups, and each
         * group is expected to be complete. For "QQ==", 'Q' is 16, so v1 is 0x400000 and one byte
         * 0x40 is written before the third character '=' ends decoding.
         */
        fun decodeTo(out: ByteArrayOutputStream, base64: String) {
            var i = 0
            val length = base64.length
            while (i < length) {
                while (i < length && base64[i].code <= 32) {
                    i++
                }
                if (i == length) {
                    break
                }
                val v1 = (decodeChar(base64[i]) shl 18) + (decodeChar(base64[i + 1]) shl 12) + (decodeChar(base64[i + 2]) shl 6) + decodeChar(base64[i + 3])
                out.write((v1 shr 16) and 255)
                if (base64[i + 2] == '=') {
                    break
                }
                out.write((v1 shr 8) and 255)
                if (base64[i + 3] == '=') {
                    break
                }
                out.write(v1 and 255)
                i += 4
            }
        }
    }

    object PermissionChecker {
        /**
         * Cached Android ID, written once by loadDeviceInfo and read by any later call.
         */
        var androidId: String? = null

        /**
         * Returns false if the check itself throws.
         */
        fun hasPermission(context: Context, permission: String): Boolean {
            try {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                } else {
                    context.packageManager.checkPermission(permission, context.packageName) == PackageManager.PERMISSION_GRANTED
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
    }
}
