// Stand-in for kotlinx-coroutines' internal Incomplete job state (obfuscated as x0_2), the type
// HandlerHolder boxes; it calls no member of it.
package app.coroutines

interface x0_2
