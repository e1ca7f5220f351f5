/*
 * Pairs a session data item with a deferred that receives its post-processing result.
 */
package app.api

import app.matching.MatchingSession
import kotlinx.coroutines.CompletableDeferred

class PostProcessRequest(val data: MatchingSession.DataItem, val postProcessResult: CompletableDeferred<Any?>)
