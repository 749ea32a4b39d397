/*
 * Throwable subclass carrying only its message; no extra fields or logic.
 */
package ixvelio.app.valvotec.error

class GetSkusFailedException(message: String) : Throwable(message)
