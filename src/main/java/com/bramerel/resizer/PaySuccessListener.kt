/*
 * When a payment succeeds, this switches to the main thread in the activity's lifecycle scope and,
 * unless the activity is finishing, shows a RenameFolderDialog, hides the ad container card and
 * removes the first menu item of type 5 from the adapter.
 */
package com.bramerel.resizer

import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import app.dialog.RenameFolderDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pay.PayCallback
import com.bramerel.resizer.image.compressor.R

class PaySuccessListener(val activity: MainActivity) : PayCallback {
    override fun onSuccess() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Stops the dialog and view changes from running against an activity that is already
            // closing.
            if (activity.isFinishing) return@launch

            RenameFolderDialog(activity, 1).show()

            activity.findViewById<CardView>(R.id.flAdContainer).visibility = View.GONE

            // Only the first matching item is removed; if none matches, the adapter is left as it
            // is.
            val removeItem = activity.menuItems.firstOrNull { it.type == 5 }
            if (removeItem != null) {
                activity.adapter.remove(removeItem)
                activity.adapter.notifyDataSetChanged()
            }
        }
    }
}
