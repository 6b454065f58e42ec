// Stand-in for LoadSir's Transport (com.kingja.loadsir, not served): lets the caller adjust a
// state's view.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
