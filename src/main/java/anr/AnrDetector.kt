/*
 * Polls every 500 ms on one background thread for this app's own processes that ActivityManager
 * reports as not responding. For each one it captures the main thread's stack and saves an
 * AnrReport when the dump is new and ReportUtils.shouldReport accepts it. Every entry point first
 * checks CrashGuard and passes throwables to it instead of throwing.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.b0_2
import guard.CrashGuard
import report.AnrReport
import report.ReportUtils
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object AnrDetector {

    private val myUid: Int = Process.myUid()
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the last saved dump, so the same stack seen on later polls is skipped and one hang is
     * saved once rather than every 500 ms.
     */
    private var lastReport: String = ""

    @JvmStatic
    fun reportProcessErrors(manager: ActivityManager?) {
        if (CrashGuard.isDisabled(AnrDetector::class.java)) {
            return
        }

        try {
            if (manager == null) {
                return
            }
            val errorProcesses = manager.processesInErrorState
            if (errorProcesses != null) {
                for (processErrorStateInfo in errorProcesses) {
                    // The uid check limits this to processes of this app; other error conditions,
                    // such as crashes, are ignored.
                    if (processErrorStateInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && processErrorStateInfo.uid == myUid) {
                        val mainThread = Looper.getMainLooper().thread
                        val dumpText = ReportUtils.getStackTrace(mainThread)
                        //前回と同じスレッドダンプ結果の場合はスキップ
                        if (dumpText != lastReport) {
                            if (ReportUtils.shouldReport(mainThread)) {
                                lastReport = dumpText
                                val anrReport = AnrReport.Factory.create(processErrorStateInfo.shortMsg, dumpText)
                                anrReport.save()
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, AnrDetector::class.java)
        }
    }


    private fun checkAnr() {
        if (CrashGuard.isDisabled(AnrDetector::class.java)) {
            return
        }

        try {
            // The system service is looked up on every tick from the context returned by b0_2.l().
            val systemService = b0_2.l().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            reportProcessErrors(systemService)
        } catch (e: Exception) {
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, AnrDetector::class.java)
        }
    }

    private val checkTask = Runnable { checkAnr() }

    @JvmStatic
    fun startWatchdog() {
        if (CrashGuard.isDisabled(AnrDetector::class.java)) {
            return
        }

        try {
            // The initial delay is 0; each call schedules another periodic task, so callers must
            // call this once, as AnrReporter.start does.
            scheduler.scheduleAtFixedRate(checkTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, AnrDetector::class.java)
        }
    }

}
