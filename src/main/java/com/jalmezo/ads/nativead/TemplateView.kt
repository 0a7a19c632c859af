/*
 * A FrameLayout that inflates a native ad layout and binds a Google Mobile Ads NativeAd into it.
 * The layout id comes from the gnt_template_type XML attribute or a direct inflateLayout call,
 * which caches the child views by id. setNativeAd fills those views, maps them onto the
 * NativeAdView and registers the ad, and setStyles only changes backgrounds. inflateLayout must
 * run first, or every cached view stays null and the safe calls leave the other methods with
 * nothing to update.
 */
package com.jalmezo.ads.nativead

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.jalmezo.ads.nativead.R
import style.TemplateStyles

class TemplateView : FrameLayout {
    var nativeAd: NativeAd? = null
        private set
    var nativeAdView: NativeAdView? = null
        private set
    private var headlineView: TextView? = null
    private var storeView: TextView? = null
    private var ratingBar: RatingBar? = null
    private var bodyView: TextView? = null
    private var iconView: ImageView? = null
    private var mediaView: MediaView? = null
    private var ctaView: Button? = null
    private var backgroundView: ConstraintLayout? = null

    constructor(context: Context) : super(context)

    /**
     * The template layout id is read from XML, and -1 means the attribute is absent, so nothing is
     * inflated. The typed array is recycled in finally even if inflation throws.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TemplateView,
            0,
            0,
        )

        try {
            val templateId = attributes.getResourceId(R.styleable.TemplateView_gnt_template_type, -1)
            if (templateId != -1) {
                inflateLayout(context, templateId)
            }
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Same lookup as the two-argument constructor. defStyleAttr reaches the superclass only, since
     * obtainStyledAttributes is given 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0)
            .apply {

                try {
                    val templateId = getResourceId(R.styleable.TemplateView_gnt_template_type, -1)
                    if (templateId != -1) {
                        inflateLayout(context, templateId)
                    }
                } finally {
                    recycle()
                }
            }
    }

    /**
     * Inflates with this view as parent, so the layout is attached as a child. An id the layout
     * lacks leaves the matching field null, and calling again adds another copy instead of
     * replacing the first.
     */
    fun inflateLayout(context: Context, layoutId: Int) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val parentView = inflater.inflate(layoutId, this)

        "setTemplateLayout layoutId $layoutId, parentView $parentView".logI("TemplateView")

        nativeAdView = findViewById(R.id.native_ad_view)
        headlineView = findViewById(R.id.primary)
        storeView = findViewById(R.id.secondary)
        bodyView = findViewById(R.id.body)
        ratingBar = findViewById(R.id.rating_bar)
        // The bar is disabled so it shows the rating without taking touch input.
        ratingBar?.isEnabled = false
        ctaView = findViewById(R.id.cta)
        iconView = findViewById(R.id.icon)
        mediaView = findViewById(R.id.media_view)
        backgroundView = findViewById(R.id.background)
        "onFinishInflate $backgroundView".logI("TemplateView")
    }

    /**
     * Whenever nativeAdView exists, the headline, call to action, media and body are registered on
     * it. The secondary line is registered as store, advertiser or star rating depending on what
     * the ad provides.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd

        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        val headline = nativeAd.headline
        val body = nativeAd.body

        val cta = nativeAd.callToAction
        val starRating = nativeAd.starRating
        val icon = nativeAd.icon

        // Set the main native ad view.
        nativeAdView?.callToActionView = ctaView
        nativeAdView?.headlineView = headlineView
        nativeAdView?.mediaView = mediaView

        storeView?.visibility = View.VISIBLE

        // Store text is used only when there is no advertiser. For example, store plus advertiser
        // picks the advertiser, and neither gives an empty line.
        val secondaryText: String?
        if (!TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser)) {
            nativeAdView?.storeView = storeView
            secondaryText = store
        } else if (!TextUtils.isEmpty(advertiser)) {
            nativeAdView?.advertiserView = storeView
            secondaryText = advertiser
        } else {
            secondaryText = ""
        }

        headlineView?.text = headline
        ctaView?.text = cta

        // Set the secondary view to be the star rating if available.
        if (starRating != null && starRating > 0) {
            // A positive rating replaces the secondary text: the text view is hidden and the bar
            // shown, so a rating of 4.5 sets the bar to 4.5f.
            storeView?.visibility = View.GONE
            ratingBar?.visibility = View.VISIBLE
            ratingBar?.rating = starRating.toFloat()
            nativeAdView?.starRatingView = ratingBar
        } else {
            storeView?.text = secondaryText
            storeView?.visibility = View.VISIBLE
            ratingBar?.visibility = View.GONE
        }
        // The icon view is hidden when the ad has no icon, and left alone when the layout has no
        // icon view.
        if (iconView != null) {
            if (icon != null) {
                iconView?.visibility = View.VISIBLE
                iconView?.setImageDrawable(icon.drawable)
            } else {
                iconView?.visibility = View.GONE
            }
        }

        bodyView?.text = body
        nativeAdView?.bodyView = bodyView

        // Finally, register the native ad view with the native ad object!
        nativeAdView?.setNativeAd(nativeAd)
    }

    /**
     * Only the background drawable is applied, the same instance to four views. A null styles or
     * background changes nothing but still triggers a redraw and layout request.
     */
    fun setStyles(styles: TemplateStyles?) {
        styles?.background?.let { background ->
            backgroundView?.background = background
            headlineView?.background = background
            storeView?.background = background
            bodyView?.background = background
        }

        invalidate()
        requestLayout()
    }
}
