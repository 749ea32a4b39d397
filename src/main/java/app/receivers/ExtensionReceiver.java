/*
 * Pairs a receiver value with its Kotlin type: the type goes to the ProgressHandler superclass,
 * which supplies getType, and toString prints that type beside the value.
 */
package app.receivers;

import common.ProgressHandler;

import extensions.ExtensionValue;

import tree.Tree;

import types.KotlinType;

public final class ExtensionReceiver extends ProgressHandler {
    public final ExtensionValue value;

    public ExtensionReceiver(Tree value, KotlinType receiverType) {
        super(receiverType);
        // The null check runs only after super(receiverType) has already been given the argument.
        if (receiverType == null) {
            String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "receiverType",
                    "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/ExtensionReceiver", "<init>");
            throw new IllegalArgumentException(message);
        }

        // The cast throws ClassCastException when the tree is not an ExtensionValue.
        this.value = (ExtensionValue)value;
    }

    @Override
    public final String toString() {
        return this.getType() + ": Ext {" + this.value + '}';
    }
}
