/*
 * Each override checks mMediaHandler and calls the parent only when it is set; every other engine
 * call reaches JZMediaSystem unchanged.
 */
package com.peltenia.video.home.video

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * The players' media engine: playback goes to android.media.MediaPlayer through jzvd's own
 * MediaPlayer engine (the IJK native player is not part of this build). Before prepare there is
 * no media handler, and pause/start do nothing.
 */
class JZIjkMediaPlayer(jzvd: Jzvd) : JZMediaSystem(jzvd) {
    override fun start() { if (mMediaHandler != null) super.start() }
    override fun pause() { if (mMediaHandler != null) super.pause() }
}
