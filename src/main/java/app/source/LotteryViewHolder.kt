/*
 * View holder exposing a NewlyBindingBase binding whose root is the item view.
 */
package app.source

import app.databinding.NewlyBindingBase

class LotteryViewHolder( val binding: NewlyBindingBase ): BaseViewHolder(binding.root )
