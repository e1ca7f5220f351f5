/*
 * Serializable base that gives every category entry an integer index.
 */
package app.location

import java.io.Serializable

abstract class IndexedCategory(val index: Int): Serializable {
}
