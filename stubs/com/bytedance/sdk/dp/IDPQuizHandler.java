// Stand-in for the content SDK's (com.bytedance.sdk.dp) quiz handler: the host reports the chosen option.
package com.bytedance.sdk.dp;

public interface IDPQuizHandler {
    void reportResult(int index);
}
