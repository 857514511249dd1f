/*
 * Hands each emitted value, cast to a List of ISong, to the adapter as a fresh list.
 */
package app.ui.fragment

import androidx.lifecycle.Observer
import com.alrotro.app.obvivio.model.ISong
import app.ui.songlist.OfflineSongAdapter

class DownloadedListObserver<T>(private val adapter: OfflineSongAdapter) : Observer<T> {

    override fun onChanged(value: T) {
        adapter.updateList((value as List<ISong>).toList())
    }
}
