// Stand-in for the content SDK's (com.bytedance.sdk.dp) draw-feed listener: every callback is a no-op
// the host overrides. Params maps carry "group_id" (Long) and "title".
package com.bytedance.sdk.dp;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public abstract class IDPDrawListener {
    public View onCreateQuizView(ViewGroup container) {
        return null;
    }

    public void onQuizBindData(View view, List<String> options, int answer, int lastAnswer,
                               IDPQuizHandler quizHandler, Map<String, Object> params) {
    }

    public void onDPPageChange(int position, Map<String, Object> params) {
    }

    public void onDPVideoPlay(Map<String, Object> params) {
    }

    public void onDPRefreshFinish() {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    public void onDPRequestFail(int errCode, String errMsg, Map<String, Object> map) {
    }
}
