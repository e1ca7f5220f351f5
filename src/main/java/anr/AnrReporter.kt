/*
 * Starts ANR handling once per process: it sends stored ANR reports when b0_2.p() is true, then
 * starts the detector's watchdog. Sending loads every stored report, keeps the valid ones, sorts
 * them with AnrReport.compareTo, uploads at most five, and deletes exactly those only after a
 * successful response.
 */
package anr

import com.facebook.b0_2
import com.facebook.internal.a1_2
import com.facebook.j0_2
import guard.CrashGuard
import org.json.JSONArray
import org.json.JSONException
import report.AnrReport
import report.ReportUtils
import java.util.Comparator
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

object AnrReporter {

    private val sent = AtomicBoolean()

    @JvmStatic
    @Synchronized
    fun start(){
        if (CrashGuard.isDisabled(AnrReporter::class.java)) return

        try{
            // getAndSet lets only the first call proceed; later calls return even if the first one
            // failed after this point.
            if (sent.getAndSet(true)) {
                return
            }
            if (b0_2.p()) {
                sendReports()
            }
            AnrDetector.startWatchdog()
        }
        catch (t:Throwable){
            CrashGuard.handleThrowable(t, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun sendReports(){
        if (CrashGuard.isDisabled(AnrReporter::class.java)) return

        try {
            if (a1_2.V()) {
                return
            }
            //レポートを収集
            val _reports = ReportUtils.listAnrReportFiles().map { AnrReport.Factory.load(it) }
            //送信可能か否か判定
            val reports = ArrayList<AnrReport>()
            _reports.forEach {
                if (it.isValid()) {
                    reports.add(it)
                }
            }
            //送信対象レポートのソート
            reports.sortWith(Comparator { ar1, ar2-> compareReports(ar1, ar2) })

            //upload変数には最大5件が格納される
            val upload = JSONArray()
            // Example: with 8 valid reports, the first 5 after sorting are sent, and the other 3
            // remain on disk for a later call.
            val uploaded = reports.subList(0, min(reports.size, 5))
            uploaded.forEach { upload.put(it) }

            ReportUtils.sendReports("anr_reports", upload,
                { response -> handleResponse(uploaded, response) })
        }
        catch (t:Throwable){
            CrashGuard.handleThrowable(t, AnrReporter::class.java)
        }
    }

    /**
     * Treats reports as equal when disabled or when compareTo throws, so one bad report does not
     * abort the sort.
     */
    private fun compareReports(ar1: AnrReport, ar2: AnrReport): Int {
        if (CrashGuard.isDisabled(AnrReporter::class.java)) return 0

        try{
            return ar1.compareTo(ar2)
        }
        catch (t:Throwable){
            CrashGuard.handleThrowable(t, AnrReporter::class.java)
        }

        return 0
    }

    private fun handleResponse(list:List<AnrReport>, response:j0_2){
        if (CrashGuard.isDisabled(AnrReporter::class.java)) return

        try{
            val error = response.b()
            val jsonResponse = response.d()
            // Any error, a missing body, or a success value other than true keeps the files;
            // getBoolean throws JSONException when the key is absent, which is caught below.
            if (error == null && jsonResponse?.getBoolean("success") == true) {
                //送信に成功したと判断して保持してるレポート情報を削除
                list.forEach { it.delete() }
            }
        }
        catch (e:JSONException){
            //送信に失敗したと判断して何もしない
        }
        catch (t:Throwable){
            CrashGuard.handleThrowable(t, AnrReporter::class.java)
        }
    }

}
