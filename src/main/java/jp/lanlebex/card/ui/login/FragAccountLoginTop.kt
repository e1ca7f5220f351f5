/*
 * Builds the onboarding screen from one inflated layout. The three background views are lifted out
 * of it and become the pager's pages, and one indicator dot is added per page. A page-change
 * listener keeps the dot of the shown page selected. The two buttons hand off either to the
 * activity-scoped login view model or to the hosting guide activity.
 */
package jp.lanlebex.card.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import app.pager.CachedPagerAdapter
import app.databinding.OnboardingBinding
import jp.lanlebex.card.ui.home.ActivityGuidePager
import jp.lanlebex.jiriri.R

/**
 * The guide's pictures and buttons: the pager pages through bg1-bg3, a dot each in indicatorLayout marking the page
 * shown; "start" logs in as a new user, "sign in" goes on to the provider buttons.
 */
class FragAccountLoginTop : Fragment() {
    private val viewModel by activityViewModels<LoginViewModel2>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<OnboardingBinding>(inflater, R.layout.frag_account_login_top, container, false)
        val pages = listOf(binding.bg1, binding.bg2, binding.bg3)
        // A view can have only one parent, so each background view is detached from the inflated
        // layout before the pager takes it as a page.
        pages.forEach { (it.parent as ViewGroup).removeView(it) }
        binding.pager.adapter = object : CachedPagerAdapter() {
            override fun getCount() = pages.size
            override fun createView(position: Int): View = pages[position]
        }
        // 4 dp in pixels. At density 2.0 this gives 8 px of padding on each side of a dot.
        val gap = (4 * resources.displayMetrics.density).toInt()
        pages.forEach { _ -> binding.indicatorLayout.addView(ImageView(inflater.context).apply {
            setImageResource(R.drawable.guide_indicator)
            setPadding(gap, 0, gap, 0)
        }) }
        // Selects only the dot whose index equals the page and clears every other dot. With three
        // dots and page 1, only the middle dot is selected.
        val showPage = { page: Int -> binding.indicatorLayout.children.forEachIndexed { i, dot -> dot.isSelected = i == page } }
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showPage(position)
        })
        // The listener fires only on changes, so the first page's dot is set here.
        showPage(0)
        binding.signup.setOnClickListener { viewModel.login() }
        // The host must be an ActivityGuidePager, or this cast throws when the button is tapped.
        binding.signin.setOnClickListener { (activity as ActivityGuidePager).showLoginSelect() }
        return binding.root
    }
}
