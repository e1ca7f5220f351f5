/*
 * Abstract RecyclerView holder that this package's view holders extend with their root view.
 */
package app.source

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder( private val view: View ) : RecyclerView.ViewHolder(view)
