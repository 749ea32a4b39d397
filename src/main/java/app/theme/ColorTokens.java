/*
 * Exposes fields of b_2 as numbered long constants, read once when ColorTokens is initialized.
 * Some tokens copy an earlier token instead of reading b_2, so several names share one value:
 * colorToken29 copies colorToken5, which holds b_2.x. Because Java rejects forward references by
 * simple name in static initializers, an alias may only name a token declared above it.
 */
package app.theme;

import app.theme.b_2;

public abstract class ColorTokens {
    public static final long colorToken1 = b_2.o;
    public static final long colorToken2 = b_2.c;
    public static final long colorToken3 = b_2.d;
    public static final long colorToken4 = b_2.m;
    public static final long colorToken5 = b_2.x;
    public static final long colorToken6 = b_2.h;
    public static final long colorToken7 = b_2.f;
    public static final long colorToken8 = b_2.b;
    public static final long colorToken9 = b_2.a;
    public static final long colorToken10 = b_2.u;
    public static final long colorToken11 = b_2.t;
    /**
     * Copying colorToken11 means colorToken12 always matches it; pointing colorToken11 at another
     * b_2 field moves both, and the same pairing holds for tokens 16, 22, 28, 33 and 46.
     */
    public static final long colorToken12 = colorToken11;
    public static final long colorToken13 = b_2.v;
    public static final long colorToken14 = b_2.A;
    public static final long colorToken15 = b_2.z;
    public static final long colorToken16 = colorToken15;
    public static final long colorToken17 = b_2.B;
    public static final long colorToken18 = colorToken7;
    public static final long colorToken19 = b_2.p;
    public static final long colorToken20 = b_2.G;
    public static final long colorToken21 = b_2.F;
    public static final long colorToken22 = colorToken21;
    public static final long colorToken23 = b_2.H;
    public static final long colorToken24 = b_2.q;
    public static final long colorToken25 = b_2.r;
    public static final long colorToken26 = b_2.w;
    public static final long colorToken27 = b_2.y;
    public static final long colorToken28 = colorToken27;
    public static final long colorToken29 = colorToken5;
    public static final long colorToken30 = b_2.e;
    public static final long colorToken31 = b_2.C;
    public static final long colorToken32 = b_2.E;
    public static final long colorToken33 = colorToken32;
    public static final long colorToken34 = b_2.D;
    /**
     * Two-step chain: colorToken36 copies colorToken35, which copies colorToken1, so all three
     * carry b_2.o; colorToken18 likewise carries b_2.f through colorToken7.
     */
    public static final long colorToken35 = colorToken1;
    public static final long colorToken36 = colorToken35;
    public static final long colorToken37 = b_2.l;
    public static final long colorToken38 = b_2.k;
    public static final long colorToken39 = b_2.j;
    public static final long colorToken40 = b_2.n;
    public static final long colorToken41 = b_2.g;
    public static final long colorToken42 = b_2.i;
    public static final long colorToken43 = b_2.s;
    public static final long colorToken44 = b_2.I;
    public static final long colorToken45 = b_2.K;
    public static final long colorToken46 = colorToken45;
    public static final long colorToken47 = b_2.J;
}
