package style

import android.graphics.drawable.Drawable

/**
 * Styling for a native ad TemplateView: the background of its card and text views.
 */
class TemplateStyles(val background: Drawable? = null)
