package jp.lanlebex.card.ui.terminalpush

import jp.co.dorsario.gcm.terminalpush.PushMessageFromTerminal
import java.io.Serializable

/** ActivityTerminalPush's start argument: the shop card serial id the screen is for and the push that opened it. */
class TerminalPushArg(val pushId: Long, val message: PushMessageFromTerminal) : Serializable
