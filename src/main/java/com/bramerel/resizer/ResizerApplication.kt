/*
 * Sets up process-wide state at startup. The global context is set during attachBaseContext;
 * onCreate then sets up the WebView data directory, MMKV storage, ads and Remote Config, runs
 * background startup tasks, and fills DeviceInfoHolder with app and device attributes.
 */
package com.bramerel.resizer

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView

import androidx.multidex.MultiDexApplication

import adconfig.AdManager

import app.AppGlobals

import com.bramerel.resizer.image.compressor.R
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.config.RemoteConfigs

import startup.StartupTasks

import device.DeviceIdentity
import util.DeviceInfoHolder
import device.MmkvPreferences

class ResizerApplication : MultiDexApplication() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Assigned here, before onCreate, so the rest of startup can use
        // AppGlobals.applicationContext.
        AppGlobals.applicationContext = this
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        AppGlobals.debugMode = false
        DeviceIdentity.getDeviceInfo(AppGlobals.applicationContext)
        DeviceIdentity.getDeviceInfo(AppGlobals.applicationContext)
    }

    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            // Gives each process its own WebView data directory; this must happen before any
            // WebView is created in the process.
            WebView.setDataDirectorySuffix(processName)
        }

        // MMKV must be initialized before defaultMMKV is called. MmkvPreferences.mKv is set before
        // the rest of onCreate runs.
        MMKV.initialize(this)
        MmkvPreferences.mKv = MMKV.defaultMMKV()

        AdManager.init()

        val logCallback = LogMessageCallback()
        RemoteConfigs.init(logCallback)
        if (!AppGlobals.debugMode) {
            // Runs on the IO dispatcher in GlobalScope, so it is tied to no lifecycle and does not
            // block onCreate.
            GlobalScope.launch(Dispatchers.IO) {
                StartupTasks.run()
            }
        }

        DeviceInfoHolder.info["AppId"] = "your_app_id"
        DeviceInfoHolder.info["AppName"] = resources.getString(R.string.app_name)
        DeviceInfoHolder.info["PkgName"] = "com.bramerel.resizer.image.compressor"
        DeviceInfoHolder.info["Version"] = "2.25"
        DeviceInfoHolder.info["Os"] = "Android"
        DeviceInfoHolder.info["OsVersion"] = Build.VERSION.RELEASE
        DeviceInfoHolder.info["Brand"] = Build.BRAND
        DeviceInfoHolder.info["Model"] = Build.MODEL
        // Uses the first configured locale on N and later, and the legacy single locale before
        // that. For example, an en_US locale stores en here and US as Country; a missing locale
        // gives Unknown.
        DeviceInfoHolder.info["Language"] = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales[0]
        } else {
            resources.configuration.locale
        }?.language ?: "Unknown"
        DeviceInfoHolder.info["Country"] = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales[0]
        } else {
            resources.configuration.locale
        }?.country ?: "Unknown"
    }
}
