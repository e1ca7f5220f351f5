/*
 * View holder exposing a RecommendCategoryBinding whose root is the item view.
 */
package app.source

import app.databinding.RecommendCategoryBinding

class SettingsViewHolder( val binding: RecommendCategoryBinding ) : BaseViewHolder( binding.root )
