// Stand-in for AndroidX's SupportSubMenu under the decompiled menu wrapper's name.
package support;

import androidx.core.internal.view.SupportSubMenu;

public interface CompatSubMenu extends SupportSubMenu {
}
