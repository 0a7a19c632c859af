/*
 * One click listener class shared by several screens: kind picks the branch and target is cast to
 * the object that branch expects, so the pair must match or the cast fails at click time. Kind 0
 * puts a load-more module back to status 2 and refreshes its item, 1 validates and submits
 * feedback text, 2 asks the preview fragment to confirm exit, and any other kind closes the output
 * tip dialog and opens the folder rename dialog.
 */
package app.ui.actions;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import device.AnalyticsLogger;
import kotlin.jvm.internal.Intrinsics;
import app.crop.PreviewFragment;
import app.dialog.EditOutputTipDialog;
import app.dialog.LoadingDialog;
import app.dialog.RenameFolderDialog;
import kotlin.text.StringsKt;

import com.bramerel.resizer.FeedbackActivity;
import com.bramerel.resizer.FeedbackActivity.SubmitResultHandler;
import com.bramerel.resizer.image.compressor.R;
import com.bramerel.resizer.viewmodel.FeedbackViewModel;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LoadMoreModule module = (LoadMoreModule) this.target;
                Intrinsics.checkNotNullParameter(module, "this$0");
                int status = module.loadMoreStatus;
                // Put the load-more item back into the loading state and refresh it.
                if ((status == 3 || status == 1) && status != 2) {
                    module.loadMoreStatus = 2;
                    BaseQuickAdapter adapter = module.adapter;
                    // The refreshed position is -1 when the adapter shows an empty view, otherwise
                    // the data size, the slot just after the last data item; e.g. 10 items gives
                    // position 10.
                    int position = adapter.hasEmptyView() ? -1 : adapter.getData().size() + 0 + 0;
                    adapter.notifyItemChanged(position);
                    module.loadMoreStatus = 2;
                    View recyclerView = adapter.getRecyclerViewOrNull();
                    if (recyclerView != null) {
                        // Posted to the RecyclerView so it runs on a later pass of its message
                        // queue rather than during this click.
                        recyclerView.post(new PostedAction(module, 3));
                    }
                }
                return;
            }
            case 1:
                FeedbackActivity activity = (FeedbackActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String content = StringsKt.trim(((EditText) activity.findViewById(com.bramerel.resizer.image.compressor.R.id.etContent)).getText().toString()).toString();
                // The text is trimmed first, so whitespace-only input counts as empty and only
                // shows the hint.
                if (content.length() == 0) {
                    Toast.makeText(activity, R.string.pr_feedback_content_empty_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                ((LoadingDialog) activity.getLoadingDialog()).show();
                // The result handler is given the activity so the submit result can be delivered
                // back to it.
                FeedbackViewModel model = activity.getViewModel();
                SubmitResultHandler resultHandler = new SubmitResultHandler(activity);
                // Submits the feedback in the model's scope.
                model.submitFeedback(content, resultHandler);
                // Logged on every non-empty submit click, independent of the submit's outcome.
                AnalyticsLogger.logEvent("click_feedback_submit");
                return;
            case 2:
                PreviewFragment fragment = (PreviewFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.confirmExit();
                return;
            default:
                EditOutputTipDialog dialog = (EditOutputTipDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The tip dialog is dismissed before the rename dialog is built from the same
                // context.
                dialog.dismiss();
                Context context = dialog.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                new RenameFolderDialog(context, 0).show();
                AnalyticsLogger.logEvent("change_output_dir");
                return;
        }
    }
}
