/*
 * Touch listener for a dialog's window that lets touches inside the content view through and hands
 * touches outside it to Dialog.onTouchEvent, shaped so the dialog treats them as outside touches.
 * The constructor keeps a decor rectangle's top-left offset and the window touch slop; onTouch
 * adds that offset to the content view's bounds to build the hit rectangle.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect decorRect) {
        this.dialog = dialog;
        this.left = decorRect.left;
        this.top = decorRect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View contentView = view.findViewById(android.R.id.content);
        int contentLeft = contentView.getLeft() + this.left;
        int contentTop = contentView.getTop() + this.top;
        RectF rectF = new RectF(contentLeft, contentTop, contentLeft + contentView.getWidth(), contentTop + contentView.getHeight());
        // Inside the content area, false lets the view handle the touch normally.
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // A copy is changed so the event the framework delivered is left as it was.
        MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Before Android P the copy becomes an ACTION_DOWN just beyond the slop at the top-left,
        // e.g. slop 8 gives (-9, -9), which the dialog's out-of-bounds test counts as outside.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideEvent.setLocation(-(this.touchSlop + 1), -(this.touchSlop + 1));
        }
        view.performClick();
        return this.dialog.onTouchEvent(outsideEvent);
    }
}
