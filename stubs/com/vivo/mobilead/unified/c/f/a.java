// Stand-in for the vivo ad SDK's media (video) listener (obfuscated name com.vivo.mobilead.unified.c.f.a).
package com.vivo.mobilead.unified.c.f;

import com.vivo.mobilead.unified.c.b;

public interface a {
    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoCached();

    void onVideoError(b error);
}
