// Stand-in for AndroidX's SupportMenuItem under the decompiled menu wrapper's name.
package support;

import androidx.core.internal.view.SupportMenuItem;

public interface CompatMenuItem extends SupportMenuItem {
}
