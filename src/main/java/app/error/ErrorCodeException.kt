/*
 * Defines a runtime exception that carries an integer error code next to its message. Each
 * constructor either takes the code from the caller or fixes one for its own case, and the message
 * getter replaces the message with fixed text for one code.
 */
package app.error

import com.airbnb.epoxy.e0_2
import httpclient.HttpResult

open class ErrorCodeException : RuntimeException {
    /**
     * Every constructor assigns this exactly once, and it never changes after that.
     */
    val errorCode: Int

    constructor(errorCode: Int) : super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).") {
        this.errorCode = errorCode
    }

    /**
     * Calls the no-argument super constructor, so the message is null unless the code is 8. The
     * boolean argument is never read.
     */
    constructor(errorCode: Int, withoutMessage: Boolean) : super() {
        this.errorCode = errorCode
    }

    /**
     * Builds the message from the reason, the position and the model's toString, followed by the
     * fixed guidance text.
     */
    constructor(model: e0_2, reason: String, modelPosition: Int) :
        super(
            "$reason Position: $modelPosition Model: $model\n\nEpoxy attribute fields on a model cannot be changed once the model is added " +
                    "to a controller. Check that these fields are not updated, or that the assigned objects are not " +
                    "mutated, outside of the buildModels method. The only exception is if the change is made inside an " +
                    "Interceptor callback. Consider using an interceptor if you need to change a model after it is added " +
                    "to the controller and before it is set on the adapter. " +
                    "If the model is already set on the adapter then you must call `requestModelBuild` instead to " +
                    "recreate all models."
        ) {
        errorCode = 6
    }

    constructor(message: String) : super(message) {
        errorCode = 13
    }

    constructor(message: String?, errorCode: Int) : super(message) {
        this.errorCode = errorCode
    }

    constructor(message: String?, cause: Throwable?, errorCode: Int) : super(message, cause) {
        this.errorCode = errorCode
    }

    constructor(cause: Throwable?) : super(cause) {
        errorCode = 10
    }

    constructor(response: HttpResult) :
        super("HTTP ${response.rawResponse.code} ${response.rawResponse.statusMessage}") {
        errorCode = 18
    }

    override val message: String?
        get() {
            return when (errorCode) {
                // Code 8 overrides any message that was passed in. For example,
                // ErrorCodeException("x", 8).message returns this fixed text, not "x".
                8 -> "Chain of Causes for CompositeException In Order Received =>"
                else -> super.message
            }
        }
}
