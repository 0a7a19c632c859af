/*
 * Runnable shared by two tasks, chosen by kind, with target and extra cast to the types that task
 * needs. Kind 0 scans the last fully visible position in each span of a StaggeredGridLayoutManager
 * for the largest and reads a load-more module's adapter item count; any other kind runs a wrapped
 * runnable and routes an Exception it throws to the owner of the queue's error handler.
 */
package app.ui.actions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.jvm.internal.Intrinsics;
import app.tasks.TaskQueue;

import java.util.ArrayList;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DispatchRunnable(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
                LoadMoreModule module = (LoadMoreModule) this.extra;
                Intrinsics.checkNotNullParameter(layoutManager, "$manager");
                Intrinsics.checkNotNullParameter(module, "this$0");
                // Only a staggered grid manager is accepted here; any other manager fails this
                // cast.
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                int spanCount = manager.getSpanCount();
                int[] lastPositions = new int[spanCount];
                // Last completely visible item position of each span.
                manager.findLastCompletelyVisibleItemPositions(lastPositions);
                if (spanCount != 0) {
                    // Starting at -1 means spans reporting no position leave -1; e.g. positions
                    // {4, 7, -1} give 7.
                    int maxPosition = -1;
                    for (int index = 0; index < spanCount; index++) {
                        int position = lastPositions[index];
                        if (position > maxPosition) {
                            maxPosition = position;
                        }
                    }
                }
                module.adapter.getItemCount();
                return;
            }
            default: {
                Runnable runnable = (Runnable) this.target;
                TaskQueue.ErrorHandler errorHandler = (TaskQueue.ErrorHandler) this.extra;
                // Only Exception is caught, so Errors still propagate out of run.
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((TaskQueue.QueueErrorHandler) errorHandler).getOwner().onError(e);
                    return;
                }
            }
        }
    }
}
