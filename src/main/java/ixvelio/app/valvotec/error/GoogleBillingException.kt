/*
 * Message-only Throwable subclass, a distinct type for catch clauses.
 */
package ixvelio.app.valvotec.error

class GoogleBillingException(message: String) : Throwable(message)
