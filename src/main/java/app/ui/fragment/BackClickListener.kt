/*
 * Click handler that pops the top entry off the activity's fragment back stack.
 */
package app.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity

class BackClickListener(private val activity: FragmentActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.supportFragmentManager.popBackStack()
    }
}
