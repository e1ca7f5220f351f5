/*
 * Serializable sealed base for UI action states that carries only an enabled flag.
 */
package cardui

import java.io.Serializable

sealed class ActionState(val enabled: Boolean) : Serializable {}
