/*
 * Plays short UI sound effects through one shared SoundPool. initSounds loads fifteen raw
 * resources into the pool under keys 0 to 14 and captures a volume scale, and play and stop take
 * those keys, not pool ids. play initialises lazily on first use. streamIds remembers the last
 * stream per key, so replaying an effect first stops its earlier stream, and release tears
 * everything down so the next play reloads. initSounds, play and stop return at once when the
 * stored open_music_effect flag is false, which defaults to true.
 */
package com.peltenia.video.app.util

import android.cectsan.kxcgm.R
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.app.YoYoApplication
import java.util.HashMap
import me.hgj.jetpackmvvm.ext.util.getAudioManager

object SoundEffectPlayer {
    /**
     * Exposes the object as a static field so Java callers can write SoundEffectPlayer.instance.
     */
    @JvmField
    val instance: SoundEffectPlayer = this

    private var soundPool: SoundPool? = null
    /**
     * Maps an effect key (0 to 14) to the sample id returned by SoundPool.load.
     */
    private var soundIds = HashMap<Int, Int>()
    /**
     * Maps an effect key to the stream id of its most recent play, used by stop and by play to cut
     * off an earlier playback.
     */
    private var streamIds = HashMap<Int, Int>()

    private var audioManager: AudioManager? = null
    /**
     * Ratio of the current to the maximum music-stream volume, between 0 and 1, applied to both
     * channels on every play.
     */
    private var volumeScale: Float = 1f

    private var isInitialized = false

    fun initSounds() {
        if (!MmkvStore.getBoolWithDefault("open_music_effect", true)) return
        if (isInitialized) return
        if (soundIds.isEmpty()) {
            soundIds = HashMap()
        }
        if (streamIds.isEmpty()) {
            streamIds = HashMap()
        }

        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
        // At most three effects sound at once; beyond that SoundPool stops an existing stream to
        // make room.
        soundPool = SoundPool.Builder()
            .setAudioAttributes(audioAttributes)
            .setMaxStreams(3)
            .build()
        // load returns the sample id at once while decoding continues in the background, so an
        // effect played right after initialisation may not sound yet.
        soundIds[0] = soundPool!!.load(YoYoApplication.instance, R.raw.user_answer_right, 1)
        soundIds[1] = soundPool!!.load(YoYoApplication.instance, R.raw.user_answer_error, 1)
        soundIds[2] = soundPool!!.load(YoYoApplication.instance, R.raw.user_answer_relive, 1)
        soundIds[3] = soundPool!!.load(YoYoApplication.instance, R.raw.user_less_overage, 1)
        soundIds[4] = soundPool!!.load(YoYoApplication.instance, R.raw.common_btn_click, 1)
        soundIds[5] = soundPool!!.load(YoYoApplication.instance, R.raw.user_answer_redpack, 1)
        soundIds[6] = soundPool!!.load(YoYoApplication.instance, R.raw.user_lottery_running, 1)
        soundIds[7] =
            soundPool!!.load(YoYoApplication.instance, R.raw.user_withdraw_wechat_success, 1)
        soundIds[8] = soundPool!!.load(YoYoApplication.instance, R.raw.user_task_reward, 1)
        soundIds[9] = soundPool!!.load(YoYoApplication.instance, R.raw.user_ingots_get, 1)
        soundIds[10] =
            soundPool!!.load(YoYoApplication.instance, R.raw.user_insufficient_balance, 1)
        soundIds[11] =
            soundPool!!.load(YoYoApplication.instance, R.raw.user_relive_from_ad, 1)
        soundIds[12] =
            soundPool!!.load(YoYoApplication.instance, R.raw.user_withdraw_insufficient, 1)
        soundIds[13] = soundPool!!.load(YoYoApplication.instance, R.raw.user_common_dialog, 1)
        soundIds[14] = soundPool!!.load(YoYoApplication.instance, R.raw.user_lottery_finish, 1)
        audioManager = YoYoApplication.instance.applicationContext.getAudioManager()
        // The scale is taken once here, e.g. volume 6 of max 15 gives 0.4; later changes to the
        // system volume are not reflected until release and a new init.
        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (maxVolume != null) {
            // A zero maximum or a missing current volume falls back to full scale 1.
            volumeScale = if (maxVolume > 0) {
                currentVolume?.toFloat()?.div(maxVolume) ?: 1f
            } else {
                1f
            }
        }
        isInitialized = true
    }

    fun release() {
        soundPool?.release()
        soundPool = null
        // Resetting isInitialized lets the next play rebuild the pool; audioManager and
        // volumeScale are kept.
        soundIds.clear()
        streamIds.clear()
        isInitialized = false
    }

    fun play(soundId: Int, isLoop: Boolean = false) {
        if (!MmkvStore.getBoolWithDefault("open_music_effect", true)) return
        try {
            if (!isInitialized) {
                initSounds()
            }
            // Only when no AudioManager has been fetched yet does this recompute volumeScale the
            // same way initSounds does.
            if (audioManager == null) {
                audioManager = YoYoApplication.instance.applicationContext.getAudioManager()
                val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                if (maxVolume != null) {
                    volumeScale = if (maxVolume > 0) {
                        currentVolume?.toFloat()?.div(maxVolume) ?: 1f
                    } else {
                        1f
                    }
                }
            }

            // Stop the stream previously started for this effect before replaying it
            streamIds[soundId]?.let { soundPool?.stop(it) }
            // A loop value of -1 repeats until stopped and 0 plays once; an unknown key makes the
            // !! throw, which the catch below logs instead of crashing.
            val streamId = soundPool?.play(
                soundIds[soundId]!!,
                volumeScale,
                volumeScale,
                0,
                if (isLoop) -1 else 0,
                1f
            )
            // Records the new stream so a later stop or replay of this key can target it.
            streamIds[soundId] = streamId!!
        } catch (e: Throwable) {
            LogUtils.i(
                "SoundDebug",
                "class = MusicPlayerUtil,method = startPlay " + e.message
            )
        }
    }

    fun stop(soundId: Int) {
        if (!MmkvStore.getBoolWithDefault("open_music_effect", true)) return
        try {
            // For a key never played the lookup is null, which differs from 0, so the !! throws
            // and the empty catch turns the call into a no-op.
            if (streamIds[soundId] != 0) {
                soundPool?.stop(streamIds[soundId]!!)
            }

        } catch (_: Throwable) {

        }
    }
}
