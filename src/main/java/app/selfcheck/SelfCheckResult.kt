/*
 * Models the outcomes of self-check steps as results that can serialize themselves to JSON, list
 * the files they produced, and pass themselves to SelfCheckUploader for asynchronous upload.
 * SingleFileResult carries one file plus options, and OptionsResult carries only options and no
 * files. SuiteResult collects the results of a SuiteRunner, which runs its steps in order and
 * starts no new step once the shared cancel flag is set. Aggregates derive their type, files and
 * JSON from their children each time they are read. The shared date formatter stamps dates both
 * here and in the upload body.
 */
package app.selfcheck

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.dorsario.sst.AudioReceiver
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface SelfCheckResult {

    enum class ResultType {
        OK, Timeout, AudioError, Error, Canceled
    }

    /**
     * The constructor is private, so success always pairs with a message and failure with an
     * optional exception.
     */
    class Outcome private constructor(@JvmField val success: Boolean, @JvmField val message: String?, @JvmField val error: Exception?) {
        override fun toString(): String {
            return if (success) {
                "OK (${message!!.substring(0, 4)})"
            } else {
                "Error(${if (error != null) error.message else ""})"
            }
        }

        companion object {
            fun success(message: String?): Outcome {
                return Outcome(true, message, null)
            }

            fun error(e: Exception?): Outcome {
                return Outcome(false, null, e)
            }
        }
    }

    val type: ResultType

    val files: Array<File?>

    @Throws(JSONException::class)
    fun toJson(): JSONObject

    interface ResultListener {
        fun onResult(outcome: Outcome)
    }

    fun upload(onEndUpload: ResultListener)

    /**
     * The date written to JSON comes from the session, not from when this result was built.
     */
    class SingleFileResult(resultType: ResultType, private val selfCheckContext: CheckSession, private val options: Map<*, *>, file: File?) : SelfCheckResult {
        override val type: ResultType = resultType

        override val files: Array<File?> = arrayOf(file)

        @Throws(JSONException::class)
        override fun toJson(): JSONObject {
            return JSONObject().apply {
                put("result", type.toString())
                // Formatted as yyyyMMdd'T'HHmmssZ by the shared formatter.
                put("date", SelfCheckResult.dateFormat.format(selfCheckContext.date))
                put("options", JSONObject(options))
                // Only the file name is written, not its path, as a one-element array.
                put("file", JSONArray().apply {
                    files.forEach {
                        put(it!!.name)
                    }
                })
            }
        }

        override fun upload(onEndUpload: SelfCheckResult.ResultListener) {
            SelfCheckUploader.uploadAsync(selfCheckContext, this, onEndUpload)
        }

        override fun toString(): String {
            return "${type} / ${JSONObject(options)}"
        }
    }

    /**
     * Produces no files, so it adds nothing to SuiteResult.files or to the file list the uploader
     * zips.
     */
    class OptionsResult(override val type: ResultType, private val options: Map<*, *>?, private val selfCheckContext: CheckSession) : SelfCheckResult {
        override val files: Array<File?>
            get() = arrayOf()

        /**
         * Used for results without options; null options are left out of both the JSON and
         * toString.
         */
        constructor(type: ResultType, selfCheckContext: CheckSession) : this(type, null, selfCheckContext) {}

        @Throws(JSONException::class)
        override fun toJson(): JSONObject {
            return JSONObject().apply {
                put("result", type.toString())
                // A null map and an empty map both omit the "options" key, leaving only "result".
                if (!options.isNullOrEmpty()) {
                    put("options", JSONObject(options))
                }
            }
        }

        override fun upload(onEndUpload: SelfCheckResult.ResultListener) {
            SelfCheckUploader.uploadAsync(selfCheckContext, this, onEndUpload)
        }

        override fun toString(): String {
            // Timeout with options {a=1} gives "Timeout / {"a":1}".
            return type.toString() + if (options != null) " / ${JSONObject(options)}" else ""
        }
    }

    /**
     * The list is copied, so later changes to the caller's list don't change which steps run.
     */
    class SuiteRunner(steps: List<SelfCheckStep>) : SelfCheckStep {
        private val runners = ArrayList<SelfCheckStep>(steps)

        @Throws(InterruptedException::class)
        override fun check(canceled: AtomicBoolean, selfCheckContext: CheckSession, config: AudioReceiver.Listener, token: SelfCheckRunner.Token?): SelfCheckResult {
            val result = SuiteResult(selfCheckContext)
            for (r in runners) {
                // Cancellation is checked only between steps: the remaining steps are skipped, so
                // the suite can hold fewer results than there are steps.
                if (canceled.get()) {
                    break
                }
                // Every step receives the same cancel flag, session, listener and token.
                val res = r.check(canceled, selfCheckContext, config, token)
                result.addResult(res)
            }
            return result
        }

        class SuiteResult(private val selfCheckContext: CheckSession) : SelfCheckResult {
            private val results = mutableListOf<SelfCheckResult>()

            // A canceled step outranks any other failure.
            override val type: SelfCheckResult.ResultType
                get() {
                    // For example, [OK, Timeout, Canceled] gives Canceled, and [OK, AudioError,
                    // Timeout] gives AudioError, the first non-OK type in run order. An empty
                    // suite, such as one canceled before its first step, reports OK.
                    if (results.any { it.type == SelfCheckResult.ResultType.Canceled }) {
                        return SelfCheckResult.ResultType.Canceled
                    } else if (results.any { it.type != SelfCheckResult.ResultType.OK }) {
                        return results.find { it.type != SelfCheckResult.ResultType.OK }!!.type
                    }
                    return SelfCheckResult.ResultType.OK
                }

            override val files: Array<File?>
                get() {
                    val files = ArrayList<File?>()
                    // Files are concatenated in step order, with nulls kept.
                    results.forEach { files.addAll(listOf(*it.files)) }
                    return files.toTypedArray()
                }

            @Throws(JSONException::class)
            override fun toJson(): JSONObject {
                return JSONObject().apply {
                    val suite = JSONArray()
                    results.forEach {
                        // Children are nested in run order, so a nested suite appears as an object
                        // holding its own "suite" array. Exceptions from a child's toJson
                        // propagate.
                        suite.put(it.toJson())
                    }
                    try {
                        // If this put throws, the error is only printed and the object is returned
                        // without a "suite" key.
                        this.put("suite", suite)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun upload(onEndUpload: SelfCheckResult.ResultListener) {
                SelfCheckUploader.uploadAsync(selfCheckContext, this, onEndUpload)
            }

            fun addResult(r: SelfCheckResult) {
                results.add(r)
            }

            override fun toString(): String {
                // Lists each child's string followed by a line break.
                return results.fold("") { acc: String, selfCheckResult: SelfCheckResult ->
                    acc + """
                    $selfCheckResult
                    
                    """.trimIndent()
                }
            }
        }
    }

    companion object {
        /**
         * A single formatter instance is shared, with its zone fixed to the default zone as it was
         * when the companion was initialized.
         */
        val dateFormat: SimpleDateFormat = object : SimpleDateFormat("yyyyMMdd'T'HHmmssZ", Locale.ENGLISH) {
            init {
                timeZone = TimeZone.getDefault()
            }
        }
    }
}
