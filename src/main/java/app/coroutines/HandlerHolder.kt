/*
 * Holds one Incomplete value, exposed to Java as a field.
 */
package app.coroutines

class HandlerHolder(
    @JvmField val handler: Incomplete
)
