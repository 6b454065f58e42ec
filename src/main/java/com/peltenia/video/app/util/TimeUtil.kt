/*
 * Timing helpers: throttling checks keyed by call site or shared across the app, a per-second
 * countdown built on a Flow, and two duration formatters. isRepeatCall and isWithinInterval keep
 * their last-call times in object fields, so their results depend on earlier calls from anywhere
 * in the process.
 */
package com.peltenia.video.app.util

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.JvmStatic

object TimeUtil {
    private var lastCallTime: Long = 0L
    private val lastCallTimes = HashMap<String, Long>()

    @JvmStatic
    fun isRepeatCall(interval: Long): Boolean {
        if (lastCallTimes.size > 1000) {
            lastCallTimes.clear()
        }

        // Frame 1 is the caller, so the key is its file name plus line number and each call site
        // is throttled separately; the map is wiped once it holds more than 1000 keys.
        val stackTraceElement = Throwable().stackTrace[1]
        val key = "${stackTraceElement.fileName}${stackTraceElement.lineNumber}"
        val lastCallTime = lastCallTimes[key] ?: 0L
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastCallTime
        lastCallTimes[key] = currentTime

        // True only if the previous call from this site was 1 to interval-1 ms ago; a first call
        // sees a huge gap and returns false, and every call restarts the window.
        return timeDiff in (1 until interval)
    }

    fun countDownCoroutines(
        total: Int,
        onTick: (Int) -> Unit,
        onFinish: () -> Unit,
        scope: CoroutineScope = GlobalScope
    ): Job {
        // Emits total down to 0 with a one-second wait after each, so total 3 gives ticks 3, 2, 1,
        // 0 and onFinish about four seconds after start; onCompletion also fires if the returned
        // Job is cancelled.
        return flow {
            for (i in total downTo 0) {
                emit(i)
                delay(1000)
            }
        }
            .flowOn(Dispatchers.Default)
            .onCompletion { onFinish() }
            .onEach {
                onTick(it)
            }
            .flowOn(Dispatchers.Main)
            .launchIn(scope)
    }

    fun formatMinuteSecond(time: Long): String? {
        val formatter = SimpleDateFormat("mm:ss")
        formatter.timeZone = TimeZone.getTimeZone("GMT+00:00")

        // time is in milliseconds: whole hours come from division and the rest is formatted as
        // mm:ss in UTC, e.g. 3725000 gives 1:02:05.
        return "${time / 1000 / (60) / (60)}:${formatter.format(time % (3600 * 1000))}"
    }

    fun isWithinInterval(maxValue: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        // lastCallTime is shared by every caller and updated on each call, so calls that keep
        // arriving less than maxValue apart keep returning true; abs tolerates the clock moving
        // backwards.
        val timeDiff = abs(currentTime - lastCallTime)

        if (timeDiff >= maxValue) {
            lastCallTime = currentTime
            return false
        }

        lastCallTime = currentTime
        return true
    }

    private var minIntervalMs = 400L
    fun isDuplicateClick(): Boolean {
        return isWithinInterval(minIntervalMs)
    }
    fun isNotDuplicateClick(): Boolean {
        return !isDuplicateClick()
    }

    /**
     * time is in seconds, and hours appear only when non-zero, e.g. 3725 gives 01:02:05 and 125
     * gives 02:05.
     */
    fun formatHourMinuteSecond(time: Long?): String? {
        if (time == null || time < 0) {
            return "00:00"
        }
        var seconds = time

        val hours: Long = seconds / 3600
        seconds %= 3600

        val minutes: Long = seconds / 60
        seconds %= 60

        val secs: Long = seconds

        // 将时分秒转化为字符串形式 xx:xx:xx
        val sb = StringBuilder()
        if (hours > 0) {
            sb.append(if (hours < 10) "0$hours" else hours)
            sb.append(":")
        }
        sb.append(if (minutes < 10) "0$minutes" else minutes)
        sb.append(":")
        sb.append(if (secs < 10) "0$secs" else secs)

        return sb.toString()
    }
}
