// Stand-in for kotlinx-coroutines' internal hexAddress: an object's identity hash in hex, for
// toString.
package app.coroutines

fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))
