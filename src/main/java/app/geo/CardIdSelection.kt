/*
 * Card selection that holds a list of card ids and passes its index and flag to the base class.
 */
package app.geo

class CardIdSelection(val cardIdList: ArrayList<*>, flag: Boolean, index: Int) : CardSelectionBase(index, flag)
