package app.home.fragment;

import androidx.navigation.fragment.NavHostFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentAction implements Function0<Object> {

    public final int i;

    public final BaseHomeFragment fragment;

    public FragmentAction(BaseHomeFragment fragment, int i) {
        this.i = i;
        this.fragment = fragment;
    }

    /**
     * When i is 0, this returns the result computed for the fragment; any other i runs
     * performAction and returns Unit.
     */
    @Override
    public Object invoke() {
        switch (i) {
            case 0:
                return NavHostFragment.findNavController(fragment);
            default:
                fragment.performAction();
                return Unit.INSTANCE;
        }
    }

}
