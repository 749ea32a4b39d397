/*
 * Single shared autofill callback, created when the class loads and overriding no methods.
 */
package app.autofill;

import android.view.autofill.AutofillManager;

public final class AutofillCallbackHolder  extends AutofillManager.AutofillCallback{

    public static final AutofillCallbackHolder instance ;

    static {
        instance = new AutofillCallbackHolder();
    }
}
