// Stand-in for the content SDK's (com.bytedance.sdk.dp) feed widget: a fragment that pages through videos.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void setCurrentPage(int position);

    int getCurrentPage();

    void destroy();
}
