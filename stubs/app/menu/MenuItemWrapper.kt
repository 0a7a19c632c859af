// Stand-in for AppCompat's MenuItemWrapperICS, the framework MenuItem that BaseMenuWrapper builds
// around a support menu item: every call goes to the wrapped item.
package app.menu

import android.content.Context
import android.view.MenuItem
import support.CompatMenuItem

class MenuItemWrapper(context: Context, item: CompatMenuItem) : MenuItem by item
