/*
 * Handles a tap in the folder popup list. A tapped Folder that has a name becomes the view model's
 * folderName, is shown in the page title and is selected in the fragment, and then the popup is
 * dismissed.
 */
package app.gallery;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.image.selector.R$id;

import app.model.Folder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class FolderSelectListener implements OnItemClickListener {
    public final GalleryFragment owner;

    public FolderSelectListener(GalleryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GalleryFragment safeOwner = this.owner;
        
        Intrinsics.checkNotNullParameter(safeOwner, "this$0");
        Intrinsics.checkNotNullParameter(view, "view");
        
        Object item = adapter.getItem(position);
        Folder folderInfo;
        
        // Items that are not Folder, or that have a null name, only close the popup and leave
        // the selection unchanged.
        if (item instanceof Folder) {
            folderInfo = (Folder) item;
        } else {
            folderInfo = null;
        }
        
        if (folderInfo != null && folderInfo.name != null) {
            GalleryViewModel viewModel = safeOwner.getViewModel();
            String folderName = folderInfo.name;
            Intrinsics.checkNotNull(folderName);
            viewModel.getClass();
            // folderName is assigned directly, so the title and selectFolder below read the new
            // name; nothing here notifies observers.
            viewModel.folderName = folderName;
            ((TextView) safeOwner.requireView().findViewById(R$id.tvPage)).setText(safeOwner.getViewModel().folderName);
            safeOwner.selectFolder(safeOwner.getViewModel().folderName);
        }
        
        // This runs for every tap, including taps that changed nothing, so the popup always closes
        // after a choice.
        PopupWindow popup = safeOwner.folderPopup;
        if (popup != null) {
            popup.dismiss();
        }
    }
}
