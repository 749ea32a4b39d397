/*
 * Throwable subclass holding only a message, so callers can catch it by type.
 */
package ixvelio.app.valvotec.error

class AcknowledgeFailedException(message: String) : Throwable(message)
