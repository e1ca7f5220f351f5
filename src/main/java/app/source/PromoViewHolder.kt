/*
 * View holder exposing a TitledListBinding whose root is the item view.
 */
package app.source

import app.databinding.TitledListBinding

class PromoViewHolder( val binding: TitledListBinding ) : BaseViewHolder(binding.root)
