/* Stand-in for the Crittercism crash-reporting SDK, which cannot be had here; it reports nothing. */
package com.crittercism.app;

import android.content.Context;

public class CrittercismNDK {
    static void installNdkLib(Context context, Object config) {
    }
}
