/*
 * Lets the user browse device images grouped by folder. onViewCreated wires the list, ad slot and
 * click handlers, then scans MediaStore on the IO dispatcher. The scan groups rows into Folder
 * objects plus a trailing all-photos folder and posts them to the activity-scoped
 * GalleryViewModel. The folders observer then fills the adapter with the folder whose name equals
 * viewModel.folderName. selectFolder later switches folders from the same posted list, and a
 * successful result for request 30 finishes the host activity.
 */
package app.gallery

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adconfig.AdManager
import app.ads.BannerAdWrapper
import app.billing.ListenerHub
import app.AppGlobals
import app.model.Folder
import com.common.ad.AdConfigManager
import com.bramerel.resizer.image.compressor.R
import com.image.selector.bean.LocalRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class GalleryFragment : Fragment() {

    /**
     * Guards the scan: it is set true when a scan starts and reset only when the folders observer
     * fires, so a second launch in between returns at once.
     */
    private var isLoading = false

    /**
     * Its size appears in the import label when the view is created.
     */
    val selectedList = ArrayList<LocalRes>()

    val adapter: GalleryAdapter by lazy { GalleryAdapter(this) }
    val folderAdapter: AlbumFolderAdapter = AlbumFolderAdapter()
    /**
     * The same instance is shared with the host activity and its other fragments, so folders,
     * folderName and currentPosition outlive this fragment's view.
     */
    val viewModel: GalleryViewModel by activityViewModels()
    @JvmField var folderPopup: PopupWindow? = null
    val imgUpIcon by lazy {
        ResourcesCompat.getDrawable(requireContext().resources, R.drawable.icon_folder_expand, null)?.apply {
            // Drawables loaded this way start with empty bounds; sizing them here lets callers
            // draw them without setting bounds first. Loading waits for the first access, which
            // needs an attached context.
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }
    val imgDownIcon by lazy {
        ResourcesCompat.getDrawable(requireContext().resources, R.drawable.icon_folder_collapse, null)?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_gallery, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //底部原生广告
        if (AdConfigManager.canShowAd("album_bottom_native")) {
            val flAdView = requireView().findViewById<FrameLayout>(R.id.flBannerContainer)
            val adConfig = AdManager.getAdUnitId("album_bottom_native")
            BannerAdWrapper(this, flAdView, adConfig)
        }
        //初始化资源列表
        requireView().findViewById<RecyclerView>(R.id.rvGallery).layoutManager =
            GridLayoutManager(requireContext(), 1)
        requireView().findViewById<RecyclerView>(R.id.rvGallery).adapter = adapter
        // Converts 4dp to pixels with rounding, e.g. density 2.75 gives 11.0 + 0.5 = 11.5,
        // truncated to 11.
        val gridItemDecoration = GridSpacingItemDecoration(
            (resources.displayMetrics.density * 4.0f + 0.5f).toInt()
        ).apply {
            includeTop = false
            reverseLayout = true
        }

        requireView().findViewById<RecyclerView>(R.id.rvGallery).addItemDecoration(gridItemDecoration)

        requireView().findViewById<RecyclerView>(R.id.rvGallery).setHasFixedSize(true)
        adapter.animationEnable = false
        adapter.setOnItemClickListener(ListenerHub(this, 7))
        adapter.setEmptyView(R.layout.page_no_items)
        adapter.addChildClickViewIds(R.id.ivScale)
        // A tap on ivScale only records the position and raises previewShowing, leaving the
        // preview to whoever observes the view model.
        adapter.setOnItemChildClickListener { _, _, position -> viewModel.currentPosition = position; viewModel.previewShowing.value = true }
        // Appends the selection count in parentheses, e.g. three selected items add "(3)"; this
        // line sets it only once.
        requireView().findViewById<TextView>(R.id.tvImport).text =
            resources.getString(
                R.string.img_import
            ) + "(${selectedList.size})"
        viewModel.folders.observe(
            viewLifecycleOwner, SelectedObserver(0) {
                it as List<Folder>
                // Clearing the flag here lets a later launch of the scan run again.
                isLoading = false
                viewLifecycleOwner.lifecycleScope.launch {
                    val folder = withContext(Dispatchers.IO) {
                        // The first folder with a matching name wins; if none matches, null is
                        // passed on to setList.
                        it.firstOrNull { item ->
                            item.name == viewModel.folderName
                        }?.images
                    }
                    // The launch uses the view lifecycle scope on the main dispatcher, so the
                    // adapter and label are updated on the main thread after the IO lookup.
                    adapter.setList(folder)
                    requireView().findViewById<TextView>(R.id.tvPage).text = viewModel.folderName
                }
            }
        )
        viewModel.selectChange.observe(viewLifecycleOwner, ImageObserver(0, ImageListObserver(this)))

        requireView().findViewById<FrameLayout>(R.id.flBack)
            .setOnClickListener(ShareClickListener(this, 0))
        requireView().findViewById<TextView>(R.id.tvPage)
            .setOnClickListener(DialogClickListener(this, 0))
        requireView().findViewById<TextView>(R.id.tvCancel)
            .setOnClickListener(DispatchClickListener(this, 0))
        requireView().findViewById<TextView>(R.id.tvImport)
            .setOnClickListener(EmptyClickListener())
        // Runs in the fragment's scope rather than the view's, so a scan survives view recreation.
        // Its result reaches the UI only through the view model.
        lifecycleScope.launch(Dispatchers.IO) {
            if (isLoading) return@launch
            isLoading = true
            val columns: Array<String> = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE
            )
            // Queries the Files table and filters it to image rows by binding MEDIA_TYPE_IMAGE as
            // a string argument.
            val queryUri: Uri = MediaStore.Files.getContentUri("external")
            val list = ArrayList<LocalRes>()
            val selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            val imageType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            val selectionArgs = arrayOf<String>(imageType.toString())
            //排序：按图片日期降序
            val sortOrder: String = MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
            val cursor: Cursor? = AppGlobals.applicationContext.contentResolver.query(
                queryUri,
                columns,
                selection,
                selectionArgs,
                sortOrder
            )
            val folders = ArrayList<Folder>()
            if (cursor != null) {
                try {
                    // An empty cursor skips the loop, and the all-photos folder is still added
                    // below.
                    if (cursor.moveToFirst()) {
                        do {
                            // A per-row failure, such as a missing column from
                            // getColumnIndexOrThrow, is logged, and that row alone is skipped.
                            try {
                                val id: Long =
                                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                                val name =
                                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                                val size: Long =
                                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))

                                //图片路径
                                val pathIndex =
                                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                                val date: Long =
                                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED))

                                val dirName =
                                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                                val width: Int =
                                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH))
                                val height: Int =
                                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT))
                                val mimeType =
                                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE))
                                var filterPath: String = ""
                                // Below Q, the folder is the file's parent directory. On Q and
                                // later, it is the bucket name with an empty path.
                                val folder: Folder = if (Build.VERSION.SDK_INT.let {
                                        it < Build.VERSION_CODES.Q
                                    }
                                ) {
                                    filterPath = cursor.getString(pathIndex)
                                    val file = File(filterPath)
                                    // Inside do-while, continue jumps to the moveToNext check, so
                                    // a missing file skips just this row.
                                    if (file.exists().not()) continue
                                    val parentFile = file.parentFile
                                    Folder().apply {
                                        this.name = parentFile?.name ?: ""
                                        path = parentFile?.absolutePath
                                    }
                                } else {
                                    Folder().apply {
                                        this.name = dirName
                                        path = ""
                                        filterPath =
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                                                .appendPath(id.toString())
                                                .build()
                                                .toString()
                                    }
                                }
                                val localRes =
                                    LocalRes(name, filterPath, size, date, false, width = width, height = height, mimeType = mimeType)
                                // 按所在文件夹归类
                                if (folders.contains(folder).not()) {
                                    folder.images = ArrayList<LocalRes>().apply {
                                        add(localRes)
                                    }
                                    folders.add(folder)
                                } else {
                                    folders[folders.indexOf(folder)].images?.add(localRes)
                                }
                                list.add(localRes)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } while (cursor.moveToNext())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor.close()
                }
                // Added after the per-folder entries and only when the query returned a cursor.
                val folder = Folder().apply {
                    name = AppGlobals.applicationContext.getString(R.string.all_photos)
                    path = "com.media.all"
                    images?.addAll(list)
                }

                folders.add(folder)
            }
            // postValue is needed off the main thread; a null cursor posts an empty list, and the
            // observer still resets isLoading.
            viewModel.folders.postValue(folders)
        }
    }

    fun selectFolder(folderName: String?) {
        // The copy gives folderAdapter a new list object, but the Folder instances are shared, so
        // the selected flags also change in the view model's data.
        val folders = viewModel.folders.value?.let { ArrayList(it) }
        // Does nothing before the first scan has posted folders.
        if (folders != null) {
            var selectedFolder: Folder? = null
            for (folder in folders) {
                // Matching is by name; if nothing matches, every folder is deselected and the
                // image adapter receives null.
                if (folderName == folder.name) {
                    folder.selected = true
                    selectedFolder = folder
                    continue
                }
                folder.selected = false
            }
            folderAdapter.setList(folders)
            adapter.setList(selectedFolder?.images)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 30 with RESULT_OK propagates RESULT_OK to the activity's caller and
        // closes it; other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 30) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }
}
