// Stand-in for kotlinx-coroutines' internal hexAddress (obfuscated as d0_2.a): an object's
// identity hash in hex, for toString.
package app.coroutines

object d0_2 {
    @JvmStatic
    fun a(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))
}
