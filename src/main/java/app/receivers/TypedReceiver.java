/*
 * Declares the single contract for objects that report a KotlinType.
 */
package app.receivers;

import types.KotlinType;

public interface TypedReceiver {
    KotlinType getType();
}
