/*
 * Wraps the event and predicate in a kind-1 DispatchLambda and passes it to the listener.
 */
package app.codec

suspend fun Event.collectEvent(listener: Sink, predicate: Predicate) {
    listener.invoke(DispatchLambda(1, this, predicate))
}
