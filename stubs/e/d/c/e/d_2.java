// Stand-in for the vivo ad SDK's entry point (obfuscated name e.d.c.e.d_2): a() is the instance,
// b(context, config, callback) initialises it. Without an app id the init fails.
package e.d.c.e;

import android.content.Context;
import android.text.TextUtils;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private com.vivo.mobilead.model.c config;

    public static d_2 a() {
        return INSTANCE;
    }

    public void b(Context context, com.vivo.mobilead.model.c config, c callback) {
        if (context == null || config == null || TextUtils.isEmpty(config.appId)) {
            callback.failed(new com.vivo.mobilead.unified.load.b(402001, "media id is empty"));
            return;
        }
        this.config = config;
        callback.suceess();
    }
}
