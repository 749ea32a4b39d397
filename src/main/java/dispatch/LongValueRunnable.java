/*
 * Defers a call that takes one long. Kind 0 hands it to t1_2.a, and any other kind formats it as a
 * date inside an error message.
 */
package dispatch;

import dates.DateFormatter;

import com.google.android.material.datepicker.h_2;

import com.inmobi.media.t1_2;

public final class LongValueRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final long value;

    public LongValueRunnable(Object target, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                t1_2.a((t1_2) target, value);
                return;

            default:
                // Uses the target's e field as the format pattern, with the formatted date as its
                // only argument.
                h_2 pickerFragmentPresenter = (h_2) target;
                // getClass() acts only as a null check: a null target throws here before any field
                // is read.
                pickerFragmentPresenter.getClass();
                String string = String.format(
                        pickerFragmentPresenter.e,
                        new Object[]{DateFormatter.format(value).replace(' ', '\u00a0')});
                pickerFragmentPresenter.a.setError(string);
                pickerFragmentPresenter.a();
                return;
        }
    }
}
