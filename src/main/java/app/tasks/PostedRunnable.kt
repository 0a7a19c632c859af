package app.tasks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.ads.NativeAdListener
import app.ads.NativeAdWrapper
import app.dialog.RenameFolderDialog
import com.bramerel.resizer.image.compressor.R
import com.jalmezo.ads.nativead.TemplateView
import com.google.android.gms.ads.AdLoader

/**
 * Posted work chosen by kind: 3 puts a native ad template into its wrapper's container and builds
 * the loader that fills it; 4 brings up the keyboard for the rename dialog's field.
 */
class PostedRunnable(private val owner: Any, private val kind: Int) : Runnable {

    override fun run() {
        // Any kind other than 3 casts owner to RenameFolderDialog, so any other owner throws
        // ClassCastException.
        when (kind) {
            3 -> {
                val wrapper = owner as NativeAdWrapper
                val context = wrapper.container.context
                val templateView = TemplateView(context)
                // Type 2 is the larger template with media; the others are the small card.
                templateView.inflateLayout(
                    context,
                    if (wrapper.templateType == 2) R.layout.gnt_medium_template_view else R.layout.gnt_small_template_view
                )
                // The template is added to the container before any ad fills it.
                wrapper.container.addView(templateView)
                wrapper.templateView = templateView
                // build only creates the loader and does not request an ad here.
                wrapper.nativeAd = AdLoader.Builder(context, wrapper.adId)
                    .forNativeAd { templateView.setNativeAd(it) }
                    .withAdListener(NativeAdListener(wrapper))
                    .build()
            }
            else -> {
                val dialog = owner as RenameFolderDialog
                val imm = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // This toggles the keyboard, so if the keyboard is already showing, this call
                // hides it.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }
}
