/*
 * Caches wrappers for support menu items and submenus, so repeated lookups of the same support
 * object return one wrapper. Each cache map is created on first use. Platform items pass through
 * unwrapped. Subclasses supply the lifecycle hooks, and the Context constructor supplies the
 * context that new wrappers are built with.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

import com.google.android.material.progressindicator.ProgressIndicatorAnimationCallback;

import androidx.collection.ArrayMap;

public abstract class BaseMenuWrapper {
    /**
     * Set only by the Context constructor and null after the int one. Each new wrapper receives it
     * as its Context.
     */
    public Object context;
    public Object menuItemWrappers;
    public Object subMenuWrappers;

    /**
     * Stores arrays in the untyped slots. The methods below cast the same fields to ArrayMap,
     * so a subclass built through this constructor must not call them.
     */
    public BaseMenuWrapper(int count) {
        // Two floats per count, so count 3 gives a length-6 array, while the int array has one
        // slot per count.
        this.menuItemWrappers = new float[count * 2];
        this.subMenuWrappers = new int[count];
    }

    public abstract void cancel();

    public final MenuItem getMenuItemWrapper(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportItem = (SupportMenuItem) menuItem;
            // The map is allocated only when the first support item arrives.
            if (((ArrayMap) this.menuItemWrappers) == null) {
                this.menuItemWrappers = new ArrayMap();
            }
            // Keys match by equals and hashCode, so asking twice for one item returns the cached
            // wrapper.
            MenuItem wrapper = (MenuItem) ((ArrayMap) this.menuItemWrappers).getOrDefault(supportItem, null);
            if (wrapper == null) {
                wrapper = new MenuItemWrapperICS((Context) this.context, supportItem);
                ((ArrayMap) this.menuItemWrappers).put(supportItem, wrapper);
            }
            return wrapper;
        }
        // Non-support items come back unchanged and are never cached.
        return menuItem;
    }

    public final SubMenu getSubMenuWrapper(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            SupportSubMenu supportMenu = (SupportSubMenu) subMenu;
            if (((ArrayMap) this.subMenuWrappers) == null) {
                this.subMenuWrappers = new ArrayMap();
            }
            SubMenu cached = (SubMenu) ((ArrayMap) this.subMenuWrappers).getOrDefault(supportMenu, null);
            if (cached == null) {
                SubMenuWrapper subMenuWrapper = new SubMenuWrapper((Context) this.context, supportMenu);
                ((ArrayMap) this.subMenuWrappers).put(supportMenu, subMenuWrapper);
                // The new wrapper is stored before returning, so the next call for this submenu
                // hits the cache.
                return subMenuWrapper;
            }
            return cached;
        }
        return subMenu;
    }

    public abstract void hide();

    public abstract void registerCallback(ProgressIndicatorAnimationCallback callback);

    public abstract void reset();

    public abstract void start();

    public abstract void stop();

    public BaseMenuWrapper(Context context) {
        this.context = context;
    }
}
