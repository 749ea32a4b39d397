/*
 * Adapts a no-argument action into a Boolean callback: invoke runs the action only when the
 * argument is true and always returns Unit, and both values of i behave the same.
 */
package app.home.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalFunction implements Function1<Boolean, Unit> {

    public final int i;

    public final Function0<?> action;

    public ConditionalFunction(Function0<?> action, int i) {
        this.i = i;
        this.action = action;
    }

    @Override
    public Unit invoke(Boolean argument) {
        // Unboxing here throws NullPointerException if the callback receives null.
        boolean condition = argument;
        switch (i) {
            case 0:
                if (condition) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (condition) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }

}
