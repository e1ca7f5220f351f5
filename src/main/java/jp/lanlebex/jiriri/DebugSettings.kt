@file:JvmName("DebugSettingsTopLevel")

package jp.lanlebex.jiriri

// The top-level forms Kotlin callers use of the settings in DebugSettingsKt.

fun isDebugMode(): Boolean = DebugSettingsKt.isDebugMode()

fun isStagingBuild(): Boolean = DebugSettingsKt.isStagingBuild()

fun isDebugToastShown(): Boolean = DebugSettingsKt.isDebugToastShown()
