// Stand-in for the Runnable that BRVAH's load-more module posts, chosen by kind: kind 3, the one
// ActionClickListener posts, tells a LoadMoreModule's listener to load more; no other is known.
package app.ui.actions;

public final class PostedAction implements Runnable {
    private final Object target;
    private final int kind;

    public PostedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 3) {
            throw new IllegalArgumentException("No posted body of kind " + kind);
        }
        LoadMoreModule module = (LoadMoreModule) target;
        if (module.loadMoreListener != null) {
            module.loadMoreListener.onLoadMore();
        }
    }
}
