/*
 * Throwable subclass with only a message, separable from others by type.
 */
package ixvelio.app.valvotec.error

class QueryPurchasedFailedException(message: String) : Throwable(message)
