package jp.lanlebex.card.ui.category

import java.io.Serializable

/** The category (or OEM type) the map shows; both null shows every shop. */
data class CategoryFilter(val categoryId: Int?, val oemType: Int?) : Serializable
