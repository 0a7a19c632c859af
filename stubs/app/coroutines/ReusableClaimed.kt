// Stand-in for kotlinx-coroutines' internal REUSABLE_CLAIMED marker: the value a reusable
// continuation slot holds while it is claimed.
package app.coroutines

@JvmField
val REUSABLE_CLAIMED: Any = Any()
