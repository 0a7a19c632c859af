// Stand-in for AndroidX's SimpleArrayMap under the decompiled menu wrapper's name (the served
// androidx.collection 1.0.0 has no getOrDefault): a plain key-value map.
package collections;

import java.util.HashMap;

public final class SmallArrayMap extends HashMap<Object, Object> {
}
