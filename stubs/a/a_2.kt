// Stand-in for kotlinx-coroutines' internal REUSABLE_CLAIMED marker (obfuscated as a.a_2.x): the
// value a reusable continuation slot holds while it is claimed.
package a

object a_2 {
    @JvmField
    val x: Any = Any()
}
