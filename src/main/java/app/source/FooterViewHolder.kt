/*
 * View holder exposing a CategoryTabsBinding whose root is the item view.
 */
package app.source

import app.databinding.CategoryTabsBinding

class FooterViewHolder( val binding: CategoryTabsBinding ) : BaseViewHolder(binding.root)
