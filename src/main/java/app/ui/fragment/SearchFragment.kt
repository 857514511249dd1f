/*
 * Builds a pager with one page per server, links the tabs to it and listens for submitted queries.
 * search shows each page's spinner, hides its error view and starts that page's request, so
 * results come back per page through each server's own listener.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.ui.widget.SearchViewHelper
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.view.ErrorView
import com.google.android.material.tabs.TabLayout

/**
 * The search screen (fragment_search): a query field over five tabs "SERVER 1" … "SERVER 5". A submitted
 * query goes to every server page's doSearch.
 */
class SearchFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.background = SearchViewHelper.backgroundDrawable()
        // Pages go into childFragmentManager, which is where search later finds them.
        val pagerAdapter = ServerPagerAdapter(childFragmentManager)
        listOf(FirstServerFragment(), SecondServerFragment(), ThirdServerFragment(), FourthServerFragment(), FifthServerFragment())
            .forEach { pagerAdapter.addFragment(it) }
        val pager = view.findViewById<ViewPager>(R.id.view_pager)
        // Every page stays created, so each one receives the query.
        pager.offscreenPageLimit = pagerAdapter.count - 1
        pager.adapter = pagerAdapter
        view.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(pager)
        view.findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                search(query)
                // Returning false lets the SearchView also perform its default action after the
                // search starts.
                return false
            }

            // Typing alone starts no search; only a submit does.
            override fun onQueryTextChange(newText: String): Boolean = false
        })
    }

    fun search(query: String) {
        // filterIsInstance skips any child fragment that is not a server page.
        for (page in childFragmentManager.fragments.filterIsInstance<BaseSearchFragment>()) {
            // A page whose view is gone has a null view, so the ?. calls skip its UI changes while
            // doSearch still runs.
            page.view?.findViewById<View>(R.id.loading)?.visibility = View.VISIBLE
            page.view?.findViewById<ErrorView>(R.id.error_view)?.hide()
            page.doSearch(query)
        }
    }
}
