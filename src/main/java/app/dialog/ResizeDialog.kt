/*
 * Collects resize settings for one image: target width and height, which can be tied to the
 * original aspect ratio; either a quality level from a seekbar or a target size with a unit from a
 * spinner; and an output format. setupViews seeds the public fields at the bottom from the image
 * info and MMKV, then wires each widget to a listener object that is handed this dialog.
 * updateGroupVisibility swaps the quality and size controls according to useSeekbar.
 */
package app.dialog

import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatSpinner
import app.util.AppUtils
import android.content.Context
import com.common.ad.AdConfigManager
import com.bramerel.resizer.image.compressor.R.id
import com.bramerel.resizer.image.compressor.R
import device.AnalyticsLogger
import device.MmkvPreferences
import adconfig.AdManager
import app.model.ResizeImageInfo
import app.ads.BannerAdWrapper
import app.crop.HelpClickListener
import app.crop.ResizeStarter
import app.gallery.DialogClickListener
import app.gallery.ShareClickListener

class ResizeDialog(
    context: Context,
    val info: ResizeImageInfo,
    callback: ResizeStarter,
) : BaseDialog(context) {

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * This compiles because ResizeStarter is a subtype of ResizeListener, and the field exposes
     * the callback under that wider type.
     */
    val callback: ResizeListener = callback

    // Recomputes the other side from the edited one while the aspect ratio is kept
    fun syncAspectRatio(fromHeight: Boolean) {
        // Does nothing when the keep-ratio flag is off. The ratio comes from the image's original
        // size in floating point and is then truncated: for a 4000x3000 image, a height of 600
        // gives width 4000 / 3000 * 600 = 800, and a width of 1001 gives height 750.75, stored as
        // 750.
        if (syncEnabled) {
            if (fromHeight) {
                width = (info.width.toDouble() / info.height * height).toInt()
                // Writing the result back into the other field also fires that field's text
                // watcher.
                findViewById<AppCompatEditText>(id.etWidth).setText(width.toString())
            } else {
                height = (info.height.toDouble() / info.width * width).toInt()
                findViewById<AppCompatEditText>(id.etHeight).setText(height.toString())
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_resize_options;
    }

    override fun setupViews() {
        // The banner is attached only when the ad config allows the resize_dlg_banner placement,
        // and the same key selects the ad unit.
        if (AdConfigManager.canShowAd("resize_dlg_banner")) {
            val banner: FrameLayout = findViewById(id.flBannerContainer)
            val config = AdManager.getAdUnitId("resize_dlg_banner")
            BannerAdWrapper(this, banner, config)
        }
        window?.attributes = window?.attributes?.let {
            it.width = (AppUtils.displayMetrics().widthPixels * 0.9).toInt()
            it
        }
        window?.setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // The working size starts at the image's own dimensions; before this, both are ZERO_VALUE.
        width = info.width
        height = info.height
        // The size field shows targetSize, which is 100 unless changed, only as a hint, not as
        // text.
        findViewById<AppCompatEditText>(id.etCompress).setHint(targetSize.toString())

        // RadioGroup 1 - Resize mode
        findViewById<RadioGroup>(id.rgGroup).setOnCheckedChangeListener(ResizeModeListener(this))
        // RadioGroup 2 - Format
        findViewById<RadioGroup>(id.rgGroupFormat).setOnCheckedChangeListener(
            FormatRadioListener(
                this
            )
        )

        // 设置格式选项默认选中
        findViewById<RadioGroup>(id.rgGroupFormat).check(R.id.rbDefault)

        findViewById<TextView>(id.tvCancel).setOnClickListener(ShareClickListener(this, 5))
        findViewById<TextView>(id.tvConfirm).setOnClickListener(DialogClickListener(this, 5))

        // Spinner 绑定选项
        val spinnerCompress = findViewById<AppCompatSpinner>(id.spinnerCompress)
        val adapter = TintedSpinnerAdapter(
            context,
            context.resources.getStringArray(R.array.spinner_kb_mb)
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerCompress.adapter = adapter
        spinnerCompress.onItemSelectedListener = UnitSelectedListener(
            this
        )

        // 监听压缩目标大小输入
        findViewById<AppCompatEditText>(id.etCompress).addTextChangedListener(
            SizeTextWatcher(
                this
            )
        )

        // 宽度输入，焦点变化
        findViewById<AppCompatEditText>(id.etWidth).setOnFocusChangeListener(
            WidthFocusListener(this)
        )
        // 宽度输入，文本
        findViewById<AppCompatEditText>(id.etWidth).addTextChangedListener(
            WidthTextWatcher(
                this
            )
        )
        // 高度输入，焦点变化
        findViewById<AppCompatEditText>(id.etHeight).setOnFocusChangeListener(
            HeightFocusListener(this)
        )
        // 高度输入
        findViewById<AppCompatEditText>(id.etHeight).addTextChangedListener(
            HeightTextWatcher(
                this
            )
        )

        // 拖动质量变化
        findViewById<AppCompatSeekBar>(id.seekBar).setOnSeekBarChangeListener(
            ProgressSeekListener(this)
        )
        // 是否限制长宽比变化
        findViewById<AppCompatCheckBox>(id.cbMaintain).setOnCheckedChangeListener(
            MaintainRatioListener(this)
        )

        findViewById<AppCompatCheckBox>(id.cbKeep).setOnCheckedChangeListener(
            KeepQualityListener(this)
        )

        // 帮助信息说明
        findViewById<ImageView>(id.ivHelp).setOnClickListener(HelpClickListener(this, 6))


        // Restored from MMKV with a default of true. The checkbox is set after its listener is
        // attached, so KeepQualityListener sees this change whenever the value differs from the
        // layout's state.
        keepQuality =
            MmkvPreferences.mKv.getBoolean("keep_current_quality", true)
        findViewById<AppCompatCheckBox>(id.cbKeep).isChecked = keepQuality

        // 初始化
        updateGroupVisibility()
        // These locals shadow the width and height fields and refer to the edit texts, whose hints
        // show the original size.
        val width = findViewById<AppCompatEditText>(id.etWidth)
        val height = findViewById<AppCompatEditText>(id.etHeight)
        width.hint = info.width.toString()
        height.hint = info.height.toString()

        // Quality comes from MMKV with a default of 50, and it is pushed into the seekbar after
        // ProgressSeekListener is attached.
        quality = MmkvPreferences.mKv.getInt("default_compress_quality", 50)
        val seekBar = findViewById<AppCompatSeekBar>(id.seekBar)
        seekBar.progress = quality
        // The format is picked from the path's extension, ignoring case: photo.PNG gives PNG,
        // a.webp gives WEBP, and .jpg or anything else gives JPEG.
        outputFormat = if (info.path.endsWith(".png", true)) {
            Bitmap.CompressFormat.PNG
        } else if (info.path.endsWith(".webp", true)) {
            Bitmap.CompressFormat.WEBP
        } else {
            Bitmap.CompressFormat.JPEG
        }
        // selectedFormat starts equal to the detected format, even though the radio group was
        // already set to rbDefault above.
        selectedFormat = outputFormat

        AnalyticsLogger.logEvent("resize_dlg_show")

    }

    // 供外部调用，控制布局显示
    fun updateGroupVisibility() {
        // Only one group is shown at a time: the quality seekbar when useSeekbar is true, and the
        // size input otherwise.
        findViewById<androidx.constraintlayout.widget.Group>(id.groupSeekbar).visibility =
            if (useSeekbar) View.VISIBLE else View.GONE
        findViewById<androidx.constraintlayout.widget.Group>(id.groupCompress).visibility =
            if (useSeekbar) View.GONE else View.VISIBLE
    }

    /**
     * Public working state; width and height stay 0 until setupViews copies the image size.
     */
    var width = ZERO_VALUE
    var height = ZERO_VALUE
    var widthFocused = false
    var heightFocused = false
    var useSeekbar = true // true: 使用质量压缩，false: 使用大小压缩
    var sizeMultiplier = 1
    var syncEnabled = true // 是否保持长宽比
    var quality = 50
    var targetSize = 100
    var keepQuality = true

    var outputFormat = Bitmap.CompressFormat.JPEG
    var selectedFormat = Bitmap.CompressFormat.JPEG
}
