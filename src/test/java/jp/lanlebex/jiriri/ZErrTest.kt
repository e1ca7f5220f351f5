/*
 * Checks how ZErr.fromException turns API errors into an error type and a user message, whether
 * they count as not-found errors, and which kinds it records to Crashlytics.
 */
package jp.lanlebex.jiriri

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.MatchingVersionError
import app.api.NoServiceIdError
import app.api.ServerResponseError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZErrTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun aKnownReasonWithoutServerTextShowsItsOwnMessage() {
        // With no server text, reason 104 must show the shop-card-not-found string, and it counts
        // as a not-found error.
        val error = ServerResponseError(104, "", "no card", "Server error code 104")
        val zerr = ZErr.fromException(error)
        assertEquals(ZErr.ErrorType.ERR_SERVER_ERROR, zerr.type)
        assertEquals(context.getString(R.string.error_server_REASON_SHOP_CARD_NOT_FOUND), zerr.getMessage(context))
        assertTrue(ZErr.isNotFoundError(error))
    }

    @Test
    fun anUnknownReasonShowsTheGeneralMessageWithItsCode() {
        // Code 999 has no string of its own, so the general message is shown with "999" filled
        // into it.
        val error = ServerResponseError(999, null, "detail", "Server error code 999")
        assertEquals(context.getString(R.string.error_server_general, "999"), ZErr.fromException(error).getMessage(context))
        assertFalse(ZErr.isNotFoundError(error))
    }

    @Test
    fun onlyUnexpectedKindsAreRecordedToCrashlytics() {
        // Only the count of recorded exceptions is compared: the version mismatch adds none.
        val recorded = FirebaseCrashlytics.getInstance().exceptions
        val before = recorded.size
        assertEquals(ZErr.ErrorType.ERR_MATCHING_VERSION_MISMATCH, ZErr.fromException(MatchingVersionError("v3")).type)
        assertEquals(before, recorded.size)
        val noService = ZErr.fromException(NoServiceIdError("No service:9"))
        assertEquals(context.getString(R.string.error_message_unknown_service), noService.getMessage(context))
        // The no-service error does add a record, whose message is the type's name.
        assertEquals("ERR_NO_SERVICE_ID", recorded.last().message)
    }
}
