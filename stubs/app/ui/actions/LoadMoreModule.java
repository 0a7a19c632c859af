// Stand-in for BRVAH's BaseLoadMoreModule as ActionClickListener and DispatchRunnable read it
// (its status, adapter and listener are private in BRVAH 3.0.14): the load-more status
// (1 complete, 2 loading, 3 failed), the adapter it belongs to, and the listener that loads more.
package app.ui.actions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public final class LoadMoreModule {
    public int loadMoreStatus;
    public final BaseQuickAdapter<?, ?> adapter;
    public OnLoadMoreListener loadMoreListener;

    public LoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }
}
