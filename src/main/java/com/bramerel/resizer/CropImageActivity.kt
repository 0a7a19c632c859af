/*
 * Hosts the crop screen by adding a CropFragment on first creation and copying the rotation
 * degree, file suffix and image Uri from the launching intent into the activity-scoped
 * CropViewModel. The activity does not crop anything itself: choosing the crop menu item only sets
 * cropRequested to true on that view model. Back presses go through showBackAdAndExit, which shows
 * the "crop_back_insert" interstitial preloaded in onCreate when it is ready and otherwise leaves
 * at once.
 */
package com.bramerel.resizer

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ads.AdShowListener
import adconfig.AdManager
import app.ads.AdErrorInfo
import app.ads.InterstitialAdManager
import app.crop.CropFragment
import app.gallery.DispatchClickListener
import viewmodel.CropViewModel
import com.common.ad.AdConfigManager
import com.bramerel.resizer.image.compressor.R
import device.AnalyticsLogger

class CropImageActivity : AppCompatActivity() {
    private val viewModel by viewModels<CropViewModel>()

    override fun onBackPressed() {
        showBackAdAndExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop_image)
        val transaction = supportFragmentManager.beginTransaction()
        // After a recreation the restored fragment is kept, so none is added on top of it.
        if (savedInstanceState == null) transaction.add(R.id.flContainer,CropFragment(),"CropFragment")
        transaction.commit()
        // getIntExtra falls back to 0, so a launch without imageDegree still overwrites the view
        // model's degree with 0, while the suffix and Uri below are set only when present.
        intent?.getIntExtra("imageDegree", 0)?.let { degree ->
            viewModel.imageDegree = degree
        }
        intent?.getStringExtra("imageSuffix")?.let { suffix ->
            viewModel.imageSuffix = suffix
        }
        intent?.getParcelableExtra<Uri>("imageUri")?.let { uri ->
            viewModel.imageUri.value = uri
        }
        setSupportActionBar(findViewById(R.id.toolBar))
        findViewById<Toolbar>(R.id.toolBar).setNavigationOnClickListener(DispatchClickListener(this,2))
        AnalyticsLogger.logPage("crop_page")
        // The ad is preloaded now so it has time to load before the user presses back.
        AdManager.preloadInterstitial("crop_back_insert")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_crop, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemCrop) {
            AnalyticsLogger.logEvent("crop_complete")
            viewModel.cropRequested.value = true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Shows the back-press interstitial if available; otherwise closes directly. */
    fun showBackAdAndExit() {
        // The ad unit is looked up by the same placement key used for preloading, so isLoaded
        // checks the ad preloaded in onCreate.
        val adUnitId = AdManager.getAdUnitId("crop_back_insert")
        if (InterstitialAdManager.isLoaded(adUnitId)) {
            InterstitialAdManager.showAd(
                this, adUnitId,
                object : AdShowListener() {
                    override fun onAdShown() { AdConfigManager.incrementShowCount("crop_back_insert") }
                    // The placement is reloaded before finishing, and finish runs only once the ad
                    // has been dismissed.
                    override fun onAdClosed() { AdManager.preloadInterstitial("crop_back_insert"); finish() }
                    // A failed show still finishes, so the back press is never swallowed.
                    override fun onAdFailedToShow(error: AdErrorInfo) { finish() }
                }
            )
        } else {
            // The superclass is called because this class's own onBackPressed would call
            // showBackAdAndExit again and never exit.
            super.onBackPressed()
        }
    }
}
