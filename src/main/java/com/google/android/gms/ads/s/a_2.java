/*
 * Holds seven int constants, s1 to s7, set to consecutive values in a static initializer.
 */
package com.google.android.gms.ads.s;

public final class a_2 {
    public static final int s1, s2, s3, s4, s5, s6, s7;
    static {
        s1 = 2131558453;
        s2 = 2131558454;
        s3 = 2131558455;
        s4 = 2131558456;
        s5 = 2131558457;
        s6 = 2131558458;
        s7 = 2131558459;
    }
}
