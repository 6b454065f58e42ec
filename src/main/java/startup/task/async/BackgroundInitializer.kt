/*
 * Singleton entry point for start-up work whose init takes the YoYoApplication and runs
 * ReportUtils.loadInstallTime as its one step.
 */
package startup.task.async

import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.support.ReportUtils

/**
 * Start-up work that needs nothing else of onCreate and runs off the main thread.
 */
object BackgroundInitializer {
    fun init(application: YoYoApplication) {
        // Records the install time on the first launch (read by reports and the new-user check).
        ReportUtils.loadInstallTime()
    }
}
