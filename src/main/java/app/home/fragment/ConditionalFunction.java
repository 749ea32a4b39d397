package app.home.fragment;

import bk.d0_2;

public final class ConditionalFunction implements ok.k {

    public final int i;

    public final ok.a_2 action;

    public ConditionalFunction(ok.a_2 action, int i) {
        this.i = i;
        this.action = action;
    }

    /**
     * argument must be a non-null Boolean, since unboxing null throws NullPointerException. In
     * both branches the action runs only on true.
     */
    @Override
    public Object invoke(Object argument) {
        boolean condition = (Boolean) argument;
        switch (i) {
            case 0:
                if (condition) {
                    this.action.invoke();
                }
                return d0_2.a;
            default:
                if (condition) {
                    this.action.invoke();
                }
                return d0_2.a;
        }
    }

}
