/*
 * Builds eight d_2 constants at class initialization by passing a float to e_2.a; each field name
 * carries its argument, so size48 comes from e_2.a(48.0f). Fields are listed out of numeric order,
 * so find them by name rather than by position.
 */
package app.theme;

import h0.b_2;
import h0.d_2;
import h0.e_2;

public abstract class SizeTokens {
    public static final d_2 size48 = e_2.a((float) 48.0);
    public static final d_2 size28 = e_2.a((float) 28.0);
    public static final d_2 size32 = e_2.a((float) 32.0);
    public static final d_2 size4 = e_2.a((float) 4.0);
    public static final d_2 size16 = e_2.a((float) 16.0);
    public static final d_2 size20 = e_2.a((float) 20.0);
    public static final d_2 size12 = e_2.a((float) 12.0);
    public static final d_2 size8 = e_2.a((float) 8.0);

    static {
        new b_2((float) 48.0);
        new b_2((float) 28.0);
        new b_2((float) 32.0);
        new b_2((float) 4.0);
        new b_2((float) 16.0);
        new b_2((float) 20.0);
        new b_2((float) 12.0);
        new b_2((float) 0.0);
        new b_2((float) 8.0);
    }
}
