package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog
import com.bramerel.resizer.image.compressor.R

abstract class BaseDialog(context: Context):
    AppCompatDialog(context, R.style.CustomDialogStyle) {
    /**
     * Final so every subclass sets its layout before setupViews runs; findViewById there depends
     * on that order.
     */
    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setupViews()
    }

    /** The dialogs look up views their layouts hold, so a missing one is an error, not null. */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun setupViews()
}
