/* Stand-in for the Crittercism crash-reporting SDK, which cannot be had here; it reports nothing. No anonymous classes here: Crittercism$1 and $8 live in src/main/java. */
package com.crittercism.app;

import android.content.Context;

public class Crittercism {
    private static final Crittercism instance = new Crittercism();
    Context context;
    Object w;

    static Crittercism a() {
        return instance;
    }

    Context k() {
        return context;
    }

    void f() {
    }
}
