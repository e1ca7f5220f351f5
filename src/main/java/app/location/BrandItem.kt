/*
 * Pairs brand info with a position index through the serializable IndexedCategory base.
 */
package app.location

import app.brand.BrandInfo

class BrandItem(val brandInfo: BrandInfo, index: Int) : IndexedCategory(index)
