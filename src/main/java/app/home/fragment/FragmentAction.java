package app.home.fragment;

import bk.d0_2;

public final class FragmentAction implements ok.a_2 {

    public final int i;

    public final BaseHomeFragment fragment;

    public FragmentAction(BaseHomeFragment fragment, int i) {
        this.i = i;
        this.fragment = fragment;
    }

    /**
     * When i is 0, this returns the result computed for the fragment; any other i runs
     * performAction and returns d0_2.a.
     */
    @Override
    public Object invoke() {
        switch (i) {
            case 0:
                return jo.l_2.g(fragment);
            default:
                fragment.performAction();
                return d0_2.a;
        }
    }

}
