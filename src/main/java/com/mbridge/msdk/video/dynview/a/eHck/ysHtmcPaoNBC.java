/*
 * Holds a fixed set of text values as public static String fields, each assigned once in the
 * static initializer. Java runs that initializer when the class is first initialized, and any read
 * of a field triggers it first, so callers outside the class see the assigned values rather than
 * null. The fields are not final, so a reassignment anywhere changes the value for every reader.
 */
package com.mbridge.msdk.video.dynview.a.eHck;

public class ysHtmcPaoNBC {
    /**
     * The fields are declared without initializers and get their values only in the static block,
     * in its listed order; none reads another, so reordering the assignments does not change any
     * value.
     */
    public static String AsLyPwR;
    public static String BwWQMDyqyIv;
    public static String BwtkMGgOz;
    public static String CXENCzmEf;
    public static String ETgZcBTJHJoKtV;
    public static String HOKdjpxaRLT;
    public static String HryuEpIAgQSV;
    public static String IJYvqSyl;
    public static String IchgHVYniqrls;
    public static String JjmpvBMpqsAkQk;
    public static String LuGRQwQbkQgfOd;
    public static String LvJEIsrw;
    public static String MSeCwQxwlRqgW;
    public static String MkmGHmsBNPuFXls;
    public static String NIW;
    public static String Nmhg;
    public static String NwVnV;
    public static String OLZAwGhQHJslf;
    public static String RPNTKfq;
    public static String UEsokDE;
    public static String VfDPdOwVN;
    public static String VwtIyeQQqudy;
    public static String WIICioQULFuiL;
    public static String XrubHP;
    public static String YBmm;
    public static String ZICo;
    public static String ZXTX;
    public static String ZjIvaqoXobwbZZN;
    public static String cObaDmDmwZuZJs;
    public static String daAplxMqbd;
    public static String fGr;
    public static String fPF;
    public static String hZAFg;
    public static String iHV;
    public static String iYuHHxt;
    public static String jXSBLbE;
    public static String jbMOvMnLRzSReGU;
    public static String jjYIEp;
    public static String klvTAzKfqfy;
    public static String kwnENt;
    public static String lZANuGnvxoIBhJ;
    public static String njJXDITfBFhY;
    public static String ocMBfCRTEEdNn;
    public static String ogALjnYG;
    public static String phaIpiloMrlGAAJ;
    public static String rSsCgahtSWQjW;
    public static String srDCmGqkMuZhTf;
    public static String toQ;
    public static String vuiHW;

    static {
        // The Java literal holds a backslash then a dot; read as a regular expression, it matches
        // one literal period instead of any character.
        AsLyPwR = "\\.";
        BwWQMDyqyIv = "resize";
        BwtkMGgOz = "RESET";
        CXENCzmEf = "tt_pangle";
        // This is a string of digits, not a number, so comparing it needs string equality rather
        // than numeric comparison.
        ETgZcBTJHJoKtV = "2000021";
        HOKdjpxaRLT = "mbridge_cm_btn_shake";
        HryuEpIAgQSV = "length_ms";
        IJYvqSyl = "application/pgs";
        IchgHVYniqrls = "@";
        JjmpvBMpqsAkQk = "expand";
        LuGRQwQbkQgfOd = "Google Mobile Ads";
        LvJEIsrw = "preload_result";
        MSeCwQxwlRqgW = "Expected string";
        // Begins with a comma and a space, so it fits after other text when strings are joined.
        MkmGHmsBNPuFXls = ", instanceClass=";
        NIW = "getLayoutAlignment";
        Nmhg = "type";
        NwVnV = "uri";
        OLZAwGhQHJslf = "Dangling name: ";
        RPNTKfq = ",";
        UEsokDE = "AD_LOAD_FAIL_RETRY_AFTER";
        VfDPdOwVN = "tag";
        VwtIyeQQqudy = "cross_button";
        // A two-character literal made of a brace pair.
        WIICioQULFuiL = "{}";
        XrubHP = "instream";
        YBmm = "S_TEXT/WEBVTT";
        ZICo = " ";
        ZXTX = "Trim Path: {start: ";
        ZjIvaqoXobwbZZN = "Age";
        cObaDmDmwZuZJs = "0";
        daAplxMqbd = "application/x-mp4-cea-608";
        fGr = "contentUrl";
        fPF = "gads:scar_signal_comparison_experiment:enabled";
        hZAFg = "Failed LoadPath{";
        // Holds exactly two characters, a double quote and a closing parenthesis.
        iHV = "\")";
        iYuHHxt = "Phonesky package is not signed -- possibly self-built package. Could not verify.";
        jXSBLbE = "separator";
        jbMOvMnLRzSReGU = "S";
        jjYIEp = "";
        klvTAzKfqfy = "banner";
        kwnENt = "between30and34";
        lZANuGnvxoIBhJ = "adType";
        njJXDITfBFhY = "ImageLength";
        ocMBfCRTEEdNn = "tt_titlebar_close_press_for_dark";
        ogALjnYG = "_boolean.toSafe()";
        phaIpiloMrlGAAJ = "Invalid";
        rSsCgahtSWQjW = "cicmj`jXfhgn";
        srDCmGqkMuZhTf = "contentUrlOptedOutSetting";
        toQ = "text";
        // Like the "0" value above, this is a one-character string, not an int.
        vuiHW = "2";
    }
}
