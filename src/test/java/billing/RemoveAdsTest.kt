/*
 * Robolectric tests of the remove-ads purchase on the main screen. They cover the price in the
 * dialog, a flow that buys nothing, and a recorded purchase that is acknowledged and turns ads
 * off. They also check that premium is restored or cleared at a later start, based on what the
 * test billing client owns. setUp enables ads and leaves the native placement uncapped, so any ad
 * that vanishes does so because of premium.
 */
package billing

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config.AdConfig
import app.dialog.RemoveAdsDialog
import app.dialog.RenameFolderDialog
import appconfig.AppInfo
import com.android.billingclient.api.BillingClient
import com.bramerel.resizer.MainActivity
import com.bramerel.resizer.image.compressor.R
import com.common.ad.AdConfigManager
import device.MmkvPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.tapMenuEntry

@RunWith(RobolectricTestRunner::class)
class RemoveAdsTest {
    private val product = "com.bramerel.resizer.image.compressor_4.99"
    /**
     * The flag is read fresh on each access, since it changes during a test.
     */
    private val premium get() = MmkvPreferences.mKv.getBoolean("is_enable_remove_ad_forever", false)

    @Before
    fun setUp() {
        BillingClient.resetTest()
        AppInfo.saveAppConfigs("""{"isEnableMoreApp": true}""")
        AdConfigManager.saveConfigs("""{"main_item_native": {"isEnable": true, "maxShowTimes": -1}}""")
        AdConfig.adsEnabled = true
    }

    @After
    fun tearDown() {
        BillingClient.resetTest()
        AdConfig.adsEnabled = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun openDialog(activity: MainActivity): RemoveAdsDialog {
        // The menu entry at index 3 opens the remove-ads dialog, which is then taken as the latest
        // dialog shown.
        tapMenuEntry(activity, 3)
        return ShadowDialog.getLatestDialog() as RemoveAdsDialog
    }

    private fun price(activity: MainActivity) = openDialog(activity).findViewById<TextView>(R.id.tvShowPrice).text.toString()

    @Test
    fun unpaidShowsThePriceAndTheFlowBuysNothing() {
        val activity = launch()
        val dialog = openDialog(activity)
        assertEquals("$4.99", dialog.findViewById<TextView>(R.id.tvShowPrice).text.toString())
        // The flow can launch: the client is connected and the product's flow params are built.
        val billing = activity.billingHelper.value
        assertTrue(billing.billingClient!!.isReady && billing.billingFlowParams!!.f.single().b.optString("productId") == product)
        // Clicking purchase with no test purchase added closes the dialog but leaves premium
        // unset, ads visible and five list items.
        dialog.findViewById<View>(R.id.v_bg_purchase).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertFalse(premium)
        assertTrue(AdConfigManager.canShowAd("main_item_native"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.flAdContainer).visibility)
        assertEquals(5, activity.adapter.data.size)
    }

    @Test
    fun aRecordedPurchaseIsAcknowledgedAndRemovesTheAds() {
        val activity = launch()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.flAdContainer).visibility)
        // Adding the purchase while the screen is up is enough; idle lets its listener acknowledge
        // it and store premium.
        val purchase = BillingClient.addTestPurchase(product)
        idle()
        assertTrue(purchase.isAcknowledged)
        assertTrue(premium)
        val success = ShadowDialog.getLatestDialog()
        assertTrue(success is RenameFolderDialog && success.isShowing)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.flAdContainer).visibility)
        assertFalse(AdConfigManager.canShowAd("main_item_native"))
        // Premium drops one list item: 5 when unpaid against 4 here.
        assertEquals(4, activity.adapter.data.size)

        // A later start restores premium from the owned, acknowledged purchase, with no new dialog.
        MmkvPreferences.mKv.putBoolean("is_enable_remove_ad_forever", false)
        ShadowDialog.reset()
        launch()
        assertTrue(premium)
        assertNull(ShadowDialog.getLatestDialog())

        // Owning nothing clears it.
        BillingClient.resetTest()
        launch()
        assertFalse(premium)
    }

    @Test
    fun priceShowsTheLocalCurrencySymbol() {
        // When the formatted price uses "$", it is shown with the currency's own symbol: CAD gives
        // CA$4.99 and EUR gives €4.99. A price already written with its own symbol is kept as it
        // is.
        BillingClient.setTestPrice("$4.99", "CAD")
        assertEquals("CA$4.99", price(launch()))
        BillingClient.setTestPrice("$4.99", "EUR")
        assertEquals("€4.99", price(launch()))
        BillingClient.setTestPrice("4,99 €", "EUR")
        assertEquals("4,99 €", price(launch()))
    }
}
