/*
 * Serializable data class carrying one activity name, with generated equality and copy.
 */
package app.signin

import java.io.Serializable

data class StartArgAppleSignIn(val activityName: String) : Serializable
