// Stand-in for kotlinx.coroutines.Delay, which kotlinx marks @InternalCoroutinesApi (not for use
// outside the library): the marker AbstractMainDispatcher joins; it calls no member of it.
package app.coroutines

interface Delay
