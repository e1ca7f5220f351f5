/*
 * View holder that exposes its AbstractTitleBinding publicly for the binding code.
 */
package app.source

import app.databinding.AbstractTitleBinding

class ContentViewHolder( val binding: AbstractTitleBinding ) : BaseViewHolder(binding.root)
