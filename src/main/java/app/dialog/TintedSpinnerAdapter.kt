/*
 * Adapter over a string array whose closed-spinner view restyles the built-in text1 label to size
 * 14 in black. Dropdown rows keep ArrayAdapter's default look, because only getView is overridden.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.bramerel.resizer.image.compressor.R

class TintedSpinnerAdapter(context: Context, items: Array<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView may come back, so the style is set again on every call.
        val view = super.getView(position, convertView, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)
        // A plain float here is read in scaled pixels.
        textView.textSize = 14f
        textView.setTextColor(textView.resources.getColor(R.color.black))
        return view
    }
}
