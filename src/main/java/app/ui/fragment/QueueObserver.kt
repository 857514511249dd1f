/*
 * Passes each emitted song list to the queue adapter as a fresh copy made by toList.
 */
package app.ui.fragment

import androidx.lifecycle.Observer
import app.ui.songlist.QueueAdapter
import com.alrotro.app.obvivio.model.ISong

class QueueObserver(private val adapter: QueueAdapter) : Observer<Any> {

    override fun onChanged(it: Any?) {
        adapter.updateList((it as List<ISong>).toList())
    }
}
