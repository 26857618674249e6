// Stand-in for the third-party channel SDK (com.quicksdk), a sign-in and billing service that is not rebuilt.
package com.quicksdk.utility;

import com.quicksdk.apiadapter.IAdapterFactory;

/** Hands out the adapter factory; the stand-in's adapter needs no set-up. */
public class a {
    public static IAdapterFactory a() {
        return () -> application -> { };
    }
}
