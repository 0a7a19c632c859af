// Stand-in for AppCompat's SubMenuWrapperICS (package-private there), the framework SubMenu that
// BaseMenuWrapper builds around a support submenu: every call goes to the wrapped submenu.
package app.menu

import android.content.Context
import android.view.SubMenu
import androidx.core.internal.view.SupportSubMenu

class SubMenuWrapper(context: Context, subMenu: SupportSubMenu) : SubMenu by subMenu
