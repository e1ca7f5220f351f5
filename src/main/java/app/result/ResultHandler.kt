/*
 * Abstract base for handling an activity result by request code and result code, which passes null
 * to its parent constructor.
 */
package app.result

import android.content.Intent
import android.os.CancellationSignal
import java.util.concurrent.Executor
import callback.ResultCallback
import handler.ResultHandlerBase

abstract class ResultHandler protected constructor() : ResultHandlerBase(null) {
    private var callback: ResultCallback<*, *>? = null

    private var executor: Executor? = null

    private var cancellationSignal: CancellationSignal? = null

    /**
     * Subclasses receive each result here, and the data Intent may be null.
     */
    abstract fun handleResult(requestCode: Int, resultCode: Int, data: Intent?)

    companion object
}
