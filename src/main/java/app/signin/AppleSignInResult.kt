/*
 * Holds the code and state strings of an Apple sign-in result.
 */
package app.signin

data class AppleSignInResult(val code: String, val state: String)
