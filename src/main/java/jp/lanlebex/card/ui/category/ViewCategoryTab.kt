package jp.lanlebex.card.ui.category

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.category.Category
import app.category.CategoryRegistry
import jp.lanlebex.jiriri.R

/**
 * A row of tabs: every shop, each category, and each OEM type the map has (in the OEM type's own
 * colours). A tap reports the tab's filter; selectCategory marks the tab of a filter.
 */
class ViewCategoryTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val tabs = LinkedHashMap<CategoryFilter, TextView>()
    private var listener: ((CategoryFilter) -> Unit)? = null
    private var selected: CategoryFilter? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
        addTab(CategoryFilter(null, null), context.getString(R.string.category_tab_all), Color.DKGRAY)
        for (c in CategoryRegistry.getCategories()) {
            val category = c as Category
            addTab(CategoryFilter(category.id, null), category.name, category.color)
        }
    }

    private fun addTab(filter: CategoryFilter, label: String, color: Int) {
        if (tabs.containsKey(filter)) return
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        val tab = TextView(context).apply {
            text = label
            gravity = Gravity.CENTER
            setPadding(pad, pad / 2, pad, pad / 2)
            setTextColor(color)
            setOnClickListener { listener?.invoke(filter) }
        }
        tabs[filter] = tab
        row.addView(tab)
        applySelection()
    }

    fun setOnCategoryClickListener(l: (CategoryFilter) -> Unit) {
        listener = l
    }

    fun selectCategory(filter: CategoryFilter) {
        selected = filter
        applySelection()
        tabs[filter]?.let { smoothScrollTo(it.left, 0) }
    }

    /** OEM types as the map's shops have them (repeats once; a shop without one, null or -1, adds none). */
    fun setOemTypeList(list: List<Int?>) {
        for (type in list.filterNotNull().filter { it != -1 }.distinct()) {
            val colors = CategoryRegistry.getColorsFor(null, type)
            addTab(CategoryFilter(null, type), type.toString(), colors.text)
        }
    }

    private fun applySelection() {
        for ((filter, tab) in tabs) {
            tab.isSelected = filter == selected
            tab.alpha = if (filter == selected) 1f else 0.6f
        }
    }
}
