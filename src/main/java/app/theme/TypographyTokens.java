/*
 * Defines thirty text styles, each as five static values: a family, a font size, a line height, a
 * letter spacing and a weight, all assigned in one static block. Sizes come from s9.c_2.t on
 * doubles and line heights from s9.c_2.u on ints, while weights come from FontWeightTokens. Most
 * styles copy the previous style's family and weight, so one change near the top spreads down the
 * chain. Weights split into regular for 1 to 9 and 13, medium for 10 to 12, 14 to 24 and 28, and
 * bold for 25 to 27, 29 and 30.
 */
package app.theme;

import n2.a0_2;
import n2.n_2;
import n2.y_2;

import w2.o_2;

public abstract class TypographyTokens {
    /**
     * Fields are blank finals grouped per style; Java requires the static block to assign each
     * exactly once, and a style can read another only after that style's line has run.
     */
    public static final a0_2 style1FontFamily;
    public static final long style1FontSize;
    public static final long style1LetterSpacing;
    public static final long style1LineHeight;
    public static final y_2 style1FontWeight;
    public static final a0_2 style2FontFamily;
    public static final long style2FontSize;
    public static final long style2LetterSpacing;
    public static final long style2LineHeight;
    public static final y_2 style2FontWeight;
    public static final a0_2 style3FontFamily;
    public static final long style3FontSize;
    public static final long style3LetterSpacing;
    public static final long style3LineHeight;
    public static final y_2 style3FontWeight;
    public static final a0_2 style4FontFamily;
    public static final long style4FontSize;
    public static final long style4LetterSpacing;
    public static final long style4LineHeight;
    public static final y_2 style4FontWeight;
    public static final a0_2 style5FontFamily;
    public static final long style5FontSize;
    public static final long style5LetterSpacing;
    public static final long style5LineHeight;
    public static final y_2 style5FontWeight;
    public static final a0_2 style6FontFamily;
    public static final long style6FontSize;
    public static final long style6LetterSpacing;
    public static final long style6LineHeight;
    public static final y_2 style6FontWeight;
    public static final a0_2 style7FontFamily;
    public static final long style7FontSize;
    public static final long style7LetterSpacing;
    public static final long style7LineHeight;
    public static final y_2 style7FontWeight;
    public static final a0_2 style8FontFamily;
    public static final long style8FontSize;
    public static final long style8LetterSpacing;
    public static final long style8LineHeight;
    public static final y_2 style8FontWeight;
    public static final a0_2 style9FontFamily;
    public static final long style9FontSize;
    public static final long style9LetterSpacing;
    public static final long style9LineHeight;
    public static final y_2 style9FontWeight;
    public static final a0_2 style10FontFamily;
    public static final long style10FontSize;
    public static final long style10LetterSpacing;
    public static final long style10LineHeight;
    public static final y_2 style10FontWeight;
    public static final a0_2 style11FontFamily;
    public static final long style11FontSize;
    public static final long style11LetterSpacing;
    public static final long style11LineHeight;
    public static final y_2 style11FontWeight;
    public static final a0_2 style12FontFamily;
    public static final long style12FontSize;
    public static final long style12LetterSpacing;
    public static final long style12LineHeight;
    public static final y_2 style12FontWeight;
    public static final a0_2 style13FontFamily;
    public static final long style13FontSize;
    public static final long style13LetterSpacing;
    public static final long style13LineHeight;
    public static final y_2 style13FontWeight;
    public static final a0_2 style14FontFamily;
    public static final long style14FontSize;
    public static final long style14LetterSpacing;
    public static final long style14LineHeight;
    public static final y_2 style14FontWeight;
    public static final a0_2 style15FontFamily;
    public static final long style15FontSize;
    public static final long style15LetterSpacing;
    public static final long style15LineHeight;
    public static final y_2 style15FontWeight;
    public static final a0_2 style16FontFamily;
    public static final long style16FontSize;
    public static final long style16LetterSpacing;
    public static final long style16LineHeight;
    public static final y_2 style16FontWeight;
    public static final a0_2 style17FontFamily;
    public static final long style17FontSize;
    public static final long style17LetterSpacing;
    public static final long style17LineHeight;
    public static final y_2 style17FontWeight;
    public static final a0_2 style18FontFamily;
    public static final long style18FontSize;
    public static final long style18LetterSpacing;
    public static final long style18LineHeight;
    public static final y_2 style18FontWeight;
    public static final a0_2 style19FontFamily;
    public static final long style19FontSize;
    public static final long style19LetterSpacing;
    public static final long style19LineHeight;
    public static final y_2 style19FontWeight;
    public static final a0_2 style20FontFamily;
    public static final long style20FontSize;
    public static final long style20LetterSpacing;
    public static final long style20LineHeight;
    public static final y_2 style20FontWeight;
    public static final a0_2 style21FontFamily;
    public static final long style21FontSize;
    public static final long style21LetterSpacing;
    public static final long style21LineHeight;
    public static final y_2 style21FontWeight;
    public static final a0_2 style22FontFamily;
    public static final long style22FontSize;
    public static final long style22LetterSpacing;
    public static final long style22LineHeight;
    public static final y_2 style22FontWeight;
    public static final a0_2 style23FontFamily;
    public static final long style23FontSize;
    public static final long style23LetterSpacing;
    public static final long style23LineHeight;
    public static final y_2 style23FontWeight;
    public static final a0_2 style24FontFamily;
    public static final long style24FontSize;
    public static final long style24LetterSpacing;
    public static final long style24LineHeight;
    public static final y_2 style24FontWeight;
    public static final a0_2 style25FontFamily;
    public static final long style25FontSize;
    public static final long style25LetterSpacing;
    public static final long style25LineHeight;
    public static final y_2 style25FontWeight;
    public static final a0_2 style26FontFamily;
    public static final long style26FontSize;
    public static final long style26LetterSpacing;
    public static final long style26LineHeight;
    public static final y_2 style26FontWeight;
    public static final a0_2 style27FontFamily;
    public static final long style27FontSize;
    public static final long style27LetterSpacing;
    public static final long style27LineHeight;
    public static final y_2 style27FontWeight;
    public static final a0_2 style28FontFamily;
    public static final long style28FontSize;
    public static final long style28LetterSpacing;
    public static final long style28LineHeight;
    public static final y_2 style28FontWeight;
    public static final a0_2 style29FontFamily;
    public static final long style29FontSize;
    public static final long style29LetterSpacing;
    public static final long style29LineHeight;
    public static final y_2 style29FontWeight;
    public static final a0_2 style30FontFamily;
    public static final long style30FontSize;
    public static final long style30LetterSpacing;
    public static final long style30LineHeight;
    public static final y_2 style30FontWeight;

    static {
        y_2 boldWeight = FontWeightTokens.bold;
        // n_2.b is the only family ever read: every later style copies the one before it, so all
        // thirty share it and replacing it here changes every style.
        style1FontFamily = n_2.b;
        // Style 1 passes 24.0 to t and 16 to u; the same pair recurs in styles 14, 16 and 29,
        // which differ from it only in spacing and weight.
        style1FontSize = s9.c_2.t(24.0);
        style1LineHeight = s9.c_2.u(16);
        style1LetterSpacing = s9.c_2.t(0.5);
        // FontWeightTokens.regular seeds a chain that runs through style 9 and is picked up again
        // by style 13 via style9FontWeight.
        style1FontWeight = FontWeightTokens.regular;
        style2FontFamily = style1FontFamily;
        style2FontSize = s9.c_2.t(20.0);
        style2LineHeight = s9.c_2.u(14);
        // Style 2 shares the pair 20.0 and 14 with style 17 but has 0.2 spacing against 0.25 and
        // the regular weight against medium.
        style2LetterSpacing = s9.c_2.t(0.2);
        style2FontWeight = style1FontWeight;
        style3FontFamily = style2FontFamily;
        style3FontSize = s9.c_2.t(16.0);
        style3LineHeight = s9.c_2.u(12);
        style3LetterSpacing = s9.c_2.t(0.4);
        style3FontWeight = style2FontWeight;
        style4FontFamily = style3FontFamily;
        // Style 4 opens a run of six large pairs, 64/57, 52/45, 44/36, 40/32, 36/28 and 32/24,
        // which styles 19 to 24 repeat with the medium weight.
        style4FontSize = s9.c_2.t(64.0);
        style4LineHeight = s9.c_2.u(57);
        // Style 4's spacing is not passed straight to t: t(0.2) is split into the bits kept by the
        // 0xff00000000L mask, bits 32 to 39, and the result of w2.n_2.c on it; s9.c_2.A then
        // receives those bits and the negated result.
        long spacing = s9.c_2.t(0.2);
        o_2[] unitTypes = w2.n_2.b;
        long typeBits = spacing & 0xff00000000L;
        // A zero in all eight masked bits is reported through w2.h_2.a, whose message names the
        // Unspecified type; this check runs before A receives the bits.
        if (typeBits == 0L) {
            w2.h_2.a("Cannot perform operation for Unspecified type.");
        }
        // Negated spacing that keeps the original unit type.
        style4LetterSpacing = s9.c_2.A(typeBits, -w2.n_2.c(spacing));
        // Style 4 keeps the regular weight; the spacing work above touches neither the family nor
        // the weight chain.
        style4FontWeight = style3FontWeight;
        style5FontFamily = style4FontFamily;
        style5FontSize = s9.c_2.t(52.0);
        style5LineHeight = s9.c_2.u(45);
        style5LetterSpacing = s9.c_2.t(0.0);
        style5FontWeight = style4FontWeight;
        style6FontFamily = style5FontFamily;
        style6FontSize = s9.c_2.t(44.0);
        style6LineHeight = s9.c_2.u(36);
        style6LetterSpacing = s9.c_2.t(0.0);
        style6FontWeight = style5FontWeight;
        style7FontFamily = style6FontFamily;
        style7FontSize = s9.c_2.t(40.0);
        style7LineHeight = s9.c_2.u(32);
        style7LetterSpacing = s9.c_2.t(0.0);
        style7FontWeight = style6FontWeight;
        style8FontFamily = style7FontFamily;
        style8FontSize = s9.c_2.t(36.0);
        style8LineHeight = s9.c_2.u(28);
        style8LetterSpacing = s9.c_2.t(0.0);
        style8FontWeight = style7FontWeight;
        style9FontFamily = style8FontFamily;
        style9FontSize = s9.c_2.t(32.0);
        style9LineHeight = s9.c_2.u(24);
        style9LetterSpacing = s9.c_2.t(0.0);
        style9FontWeight = style8FontWeight;
        style10FontFamily = style9FontFamily;
        // Style 10 restarts at 20.0 and 14, the same pair used by styles 2, 15, 17, 25 and 30.
        style10FontSize = s9.c_2.t(20.0);
        style10LineHeight = s9.c_2.u(14);
        style10LetterSpacing = s9.c_2.t(0.1);
        // FontWeightTokens.medium starts the second weight chain; through style12, style14 and the
        // run down to style24, plus style28's copy of style24, it sets the weight of fifteen
        // styles.
        style10FontWeight = FontWeightTokens.medium;
        style11FontFamily = style10FontFamily;
        style11FontSize = s9.c_2.t(16.0);
        style11LineHeight = s9.c_2.u(12);
        style11LetterSpacing = s9.c_2.t(0.5);
        style11FontWeight = style10FontWeight;
        style12FontFamily = style11FontFamily;
        style12FontSize = s9.c_2.t(16.0);
        // Style 12 matches style 11 except that u gets 11 instead of 12; styles 26 and 27 repeat
        // this pair in bold.
        style12LineHeight = s9.c_2.u(11);
        style12LetterSpacing = s9.c_2.t(0.5);
        style12FontWeight = style11FontWeight;
        style13FontFamily = style12FontFamily;
        style13FontSize = s9.c_2.t(28.0);
        style13LineHeight = s9.c_2.u(22);
        style13LetterSpacing = s9.c_2.t(0.0);
        // Style 13 takes style9FontWeight, not style12's, so it is regular while its neighbours 12
        // and 14 are medium; style 28 repeats its sizes with medium.
        style13FontWeight = style9FontWeight;
        style14FontFamily = style13FontFamily;
        style14FontSize = s9.c_2.t(24.0);
        style14LineHeight = s9.c_2.u(16);
        style14LetterSpacing = s9.c_2.t(0.2);
        // Style 14 skips back to style12FontWeight, so it stays medium and hands that weight on to
        // styles 15 to 24.
        style14FontWeight = style12FontWeight;
        style15FontFamily = style14FontFamily;
        style15FontSize = s9.c_2.t(20.0);
        style15LineHeight = s9.c_2.u(14);
        style15LetterSpacing = s9.c_2.t(0.1);
        style15FontWeight = style14FontWeight;
        style16FontFamily = style15FontFamily;
        style16FontSize = s9.c_2.t(24.0);
        style16LineHeight = s9.c_2.u(16);
        // The 0.15 spacing is used by styles 16 and 29 only.
        style16LetterSpacing = s9.c_2.t(0.15);
        style16FontWeight = style15FontWeight;
        style17FontFamily = style16FontFamily;
        style17FontSize = s9.c_2.t(20.0);
        style17LineHeight = s9.c_2.u(14);
        // Style 17's 0.25 spacing appears in no other style.
        style17LetterSpacing = s9.c_2.t(0.25);
        style17FontWeight = style16FontWeight;
        style18FontFamily = style17FontFamily;
        style18FontSize = s9.c_2.t(16.0);
        style18LineHeight = s9.c_2.u(12);
        style18LetterSpacing = s9.c_2.t(0.4);
        style18FontWeight = style17FontWeight;
        style19FontFamily = style18FontFamily;
        style19FontSize = s9.c_2.t(64.0);
        style19LineHeight = s9.c_2.u(57);
        // Styles 19 to 24 and 28 pass the int 0 to u for spacing where styles 5 to 9 and 13 pass
        // 0.0 to t, so these zero spacings come from different calls.
        style19LetterSpacing = s9.c_2.u(0);
        style19FontWeight = style18FontWeight;
        style20FontFamily = style19FontFamily;
        style20FontSize = s9.c_2.t(52.0);
        style20LineHeight = s9.c_2.u(45);
        style20LetterSpacing = s9.c_2.u(0);
        style20FontWeight = style19FontWeight;
        style21FontFamily = style20FontFamily;
        style21FontSize = s9.c_2.t(44.0);
        style21LineHeight = s9.c_2.u(36);
        style21LetterSpacing = s9.c_2.u(0);
        style21FontWeight = style20FontWeight;
        style22FontFamily = style21FontFamily;
        style22FontSize = s9.c_2.t(40.0);
        style22LineHeight = s9.c_2.u(32);
        style22LetterSpacing = s9.c_2.u(0);
        style22FontWeight = style21FontWeight;
        style23FontFamily = style22FontFamily;
        style23FontSize = s9.c_2.t(36.0);
        style23LineHeight = s9.c_2.u(28);
        style23LetterSpacing = s9.c_2.u(0);
        style23FontWeight = style22FontWeight;
        style24FontFamily = style23FontFamily;
        style24FontSize = s9.c_2.t(32.0);
        style24LineHeight = s9.c_2.u(24);
        style24LetterSpacing = s9.c_2.u(0);
        style24FontWeight = style23FontWeight;
        style25FontFamily = style24FontFamily;
        style25FontSize = s9.c_2.t(20.0);
        style25LineHeight = s9.c_2.u(14);
        style25LetterSpacing = s9.c_2.t(0.1);
        // FontWeightTokens.bold starts the third chain, covering 25 to 27 and, through style27,
        // styles 29 and 30; styles 25 to 27 repeat the sizes and spacing of 10 to 12.
        style25FontWeight = FontWeightTokens.bold;
        style26FontFamily = style25FontFamily;
        style26FontSize = s9.c_2.t(16.0);
        style26LineHeight = s9.c_2.u(12);
        style26LetterSpacing = s9.c_2.t(0.5);
        style26FontWeight = style25FontWeight;
        style27FontFamily = style26FontFamily;
        style27FontSize = s9.c_2.t(16.0);
        style27LineHeight = s9.c_2.u(11);
        style27LetterSpacing = s9.c_2.t(0.5);
        style27FontWeight = style26FontWeight;
        style28FontFamily = style27FontFamily;
        style28FontSize = s9.c_2.t(28.0);
        style28LineHeight = s9.c_2.u(22);
        style28LetterSpacing = s9.c_2.u(0);
        // Style 28 copies style24FontWeight, breaking the bold chain, so it is medium between the
        // bold styles 27 and 29.
        style28FontWeight = style24FontWeight;
        style29FontFamily = style28FontFamily;
        style29FontSize = s9.c_2.t(24.0);
        style29LineHeight = s9.c_2.u(16);
        style29LetterSpacing = s9.c_2.t(0.15);
        // Style 29 returns to the bold chain via style27FontWeight; its sizes and spacing match
        // style 16's.
        style29FontWeight = style27FontWeight;
        style30FontFamily = style29FontFamily;
        style30FontSize = s9.c_2.t(20.0);
        style30LineHeight = s9.c_2.u(14);
        style30LetterSpacing = s9.c_2.t(0.1);
        // Style 30 matches style 15 in sizes and spacing and ends the bold chain; a style added
        // after it needs its own five assignments in this block.
        style30FontWeight = style29FontWeight;
    }
}
