// Stand-in for the third-party channel SDK (com.quicksdk), a sign-in and billing service that is not rebuilt.
package com.quicksdk.ex;

import android.content.Context;

/** The channel's crash collector; the stand-in collects nothing. */
public class ExCollector {
    public static void a(Context context) {
    }
}
