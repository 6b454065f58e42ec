/*
 * Looks up a process name. It prefers the platform call for the calling process and otherwise
 * reads the kernel's cmdline file for any pid.
 */
package com.peltenia.video.app.ext

import android.app.Application
import android.os.Build
import android.os.Process
import java.io.File

object ProcessNameUtil {
    /**
     * The name of process [pid]: the platform's own answer for this process on API 28+, else
     * /proc/<pid>/cmdline; null when neither can be read.
     */
    fun getProcessName(pid: Int): String? {
        if (pid == Process.myPid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        return try {
            // cmdline separates and ends its arguments with NUL bytes; trimming strips only the
            // ends, and an empty result becomes null.
            File("/proc/$pid/cmdline").readText().trim('\u0000', ' ').ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }
}
