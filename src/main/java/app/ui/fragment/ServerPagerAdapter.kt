/*
 * Pages through fragments in the order they were added. Titles count from one, so position 0 reads
 * "SERVER 1".
 */
package app.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ServerPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val fragments = ArrayList<Fragment>()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return "SERVER ${position + 1}"
    }

    /**
     * Call notifyDataSetChanged after adding to an attached adapter, since getCount reads the list
     * directly.
     */
    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }
}
