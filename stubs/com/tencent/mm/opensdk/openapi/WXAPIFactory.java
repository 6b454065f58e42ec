// Stand-in for the WeChat OpenSDK's WXAPIFactory (com.tencent.mm.opensdk; the WeChat app cannot run
// here): sendReq of a SendAuth.Req plays WeChat's part and starts <packageName>.wxapi.WXEntryActivity
// with a granted SendAuth.Resp holding a fresh code; handleIntent reads that answer back and hands it
// to the handler.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.security.SecureRandom;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private static final SecureRandom RANDOM = new SecureRandom();
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = req.transaction;
            resp.state = ((SendAuth.Req) req).state;
            byte[] bytes = new byte[16];
            RANDOM.nextBytes(bytes);
            StringBuilder code = new StringBuilder();
            for (byte b : bytes) {
                code.append(String.format("%02x", b));
            }
            resp.code = code.toString();
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            String pkg = context.getPackageName();
            Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity")).putExtras(extras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || extras.getInt("wx_command_type", 0) != SendAuth.COMMAND_TYPE) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
