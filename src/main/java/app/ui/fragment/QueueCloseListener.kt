/*
 * Dismisses the queue sheet found by its "QueueFragment" tag; the cast throws if none is shown.
 */
package app.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity

class QueueCloseListener(private val activity: FragmentActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        (activity.supportFragmentManager.findFragmentByTag("QueueFragment") as QueueFragment).dismiss()
    }
}
