/*
 * Serializable base for card selections that holds an index and a flag.
 */
package app.geo

import java.io.Serializable

abstract class CardSelectionBase(val index: Int, val flag: Boolean) : Serializable
