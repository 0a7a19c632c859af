/*
 * Reserves dividerHeight pixels below each bound item. It paints filled rectangles of the given
 * color under the attached children, spanning the list's width inside its horizontal padding.
 */
package app.gallery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(context: Context, private val dividerHeight: Int, colorRes: Int) : RecyclerView.ItemDecoration() {
    private val dividerPaint: Paint by lazy { Paint() }

    init {
        dividerPaint.color = context.resources.getColor(colorRes)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view with no adapter position gets no offset.
        val position = parent.getChildViewHolder(view)?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION
        val count = parent.adapter?.itemCount ?: 0
        if (position != RecyclerView.NO_POSITION && position < count) {
            outRect.set(0, 0, 0, dividerHeight)
        }
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val childCount = parent.childCount
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // Stops one short of childCount, so five attached children get four rectangles and none is
        // drawn under the last; zero or one child draws nothing.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val top = child.bottom
            val bottom = top + dividerHeight
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), dividerPaint)
        }
    }
}
