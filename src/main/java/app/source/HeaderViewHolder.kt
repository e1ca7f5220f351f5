/*
 * View holder keeping its CardGridBinding private, so only the root is exposed.
 */
package app.source

import app.databinding.CardGridBinding

class HeaderViewHolder( private val binding: CardGridBinding ) : BaseViewHolder( binding.root )
