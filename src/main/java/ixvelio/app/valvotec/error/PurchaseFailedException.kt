/*
 * Throwable subclass holding a message, with no added behaviour or state.
 */
package ixvelio.app.valvotec.error

class PurchaseFailedException(message: String) : Throwable(message)
