// Stand-in for the MSA OAID SDK's MdidSdkHelper (com.bun, not served): this device has no MSA
// service, so the listener hears at once that no OAID is supported (an empty OAID).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public final class MdidSdkHelper {
    private MdidSdkHelper() {
    }

    /** 0: the call went through; the answer is in the listener. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        IdSupplier unsupported = new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        };
        if (listener != null) {
            listener.OnSupport(false, unsupported);
        }
        // Always 0 here; the MSA SDK returns a nonzero error code on unsupported devices.
        return 0;
    }
}
