/*
 * Throwable subclass with a message and no other state or behaviour.
 */
package ixvelio.app.valvotec.error

class GetProductsFailedException(message: String) : Throwable(message)
