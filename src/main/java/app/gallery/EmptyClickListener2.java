package app.gallery;

import android.view.View;

/**
 * Click handler that does nothing beyond reading a static field, so taps are consumed without
 * effect.
 */
public final class EmptyClickListener2 implements View.OnClickListener {
    public EmptyClickListener2() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int FIRST_INDEX = GalleryFragment.FIRST_INDEX;
    }
}
