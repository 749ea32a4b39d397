/*
 * Throwable subclass that only passes its message to the base.
 */
package ixvelio.app.valvotec.error

class LegacyPurchaseFailedException(message: String) : Throwable(message)
