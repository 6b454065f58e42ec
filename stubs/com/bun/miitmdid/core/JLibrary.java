// Stand-in for the MSA OAID SDK's JLibrary (com.bun, not served): its native loader has nothing to load here.
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
