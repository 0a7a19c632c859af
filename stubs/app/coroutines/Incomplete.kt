// Stand-in for kotlinx-coroutines' internal Incomplete job state, the type HandlerHolder boxes; it
// calls no member of it.
package app.coroutines

interface Incomplete
