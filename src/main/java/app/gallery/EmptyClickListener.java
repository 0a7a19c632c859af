/*
 * A click listener whose handler does nothing with any click.
 */
package app.gallery;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
