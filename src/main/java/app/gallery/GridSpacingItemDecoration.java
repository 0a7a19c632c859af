/*
 * Computes per-item offsets for grid lists so that columns get equal gaps and rows are separated
 * by spacing. Items before headerCount, views whose holder is not found, and lists whose layout
 * manager is neither a grid nor a staggered grid get no offset.
 */
package app.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int headerCount;
    public final int spacing;
    public final int horizontalSpacing;
    public boolean includeTop = false;
    public boolean reverseLayout = false;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
        this.horizontalSpacing = spacing;
        this.headerCount = 0;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position;
        // Stays -1 for other layout managers, which skips every offset below.
        int spanCount = -1;
        parent.getClass();

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder != null) {
            position = holder.getLayoutPosition();
        } else {
            position = -1;
        }

        if (position < this.headerCount) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        if (spanCount >= 0) {
            int index = position - headerCount;
            // Column of the item; for example, index 7 in 3 columns is column 1 of the third row.
            int indexOffset = index % spanCount;

            // With includeTop, the first row gets a top gap and every row a bottom gap; otherwise
            // only rows after the first get a top gap.
            if (includeTop) {
                if (index < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else if (index >= spanCount) {
                outRect.top = spacing;
            }

            if (reverseLayout) {
                // Each column gives up a share of horizontalSpacing, so columns keep the same
                // width and each gap totals the spacing: with spacing 30 and 3 columns, left/right
                // is 0/20, 10/10 and 20/0, and reverse layout mirrors these.
                outRect.left = horizontalSpacing - ((indexOffset + 1) * horizontalSpacing) / spanCount;
                outRect.right = (indexOffset * horizontalSpacing) / spanCount;
            } else {
                outRect.left = (indexOffset * horizontalSpacing) / spanCount;
                outRect.right = horizontalSpacing - ((indexOffset + 1) * horizontalSpacing) / spanCount;
            }
        }
    }
}
