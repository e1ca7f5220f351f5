/*
 * Concrete view holder with no binding that wraps a plain view.
 */
package app.source

import android.view.View

class EmptyViewHolder( view: View ) : BaseViewHolder( view )
