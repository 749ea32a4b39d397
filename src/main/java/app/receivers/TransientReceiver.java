/*
 * A receiver holding only a Kotlin type, which is passed to ProgressHandler; toString prints that
 * type after a transient marker.
 */
package app.receivers;

import common.ProgressHandler;

import types.KotlinType;

public final class TransientReceiver extends ProgressHandler {
    public TransientReceiver(KotlinType type) {
        super(type);
    }

    @Override
    public final String toString() {
        String description = "{Transient} : " + this.getType();
        return description;
    }
}
