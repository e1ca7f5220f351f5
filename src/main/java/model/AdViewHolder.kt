/*
 * Row holder keeping the search-tab binding, with searchTabCard as its root view.
 */
package model

import androidx.recyclerview.widget.RecyclerView
import app.databinding.HomeSearchTabBinding

class AdViewHolder(val binding: HomeSearchTabBinding) : RecyclerView.ViewHolder(binding.searchTabCard) {

}
