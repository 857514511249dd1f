/*
 * Adapts QueueFragmentViewModel.loadQueueSongs to the Function that Transformations.switchMap
 * takes, turning each new list of playlist entries into the queue's song LiveData.
 */
package app.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.alrotro.app.obvivio.model.PlaylistDetailSongs
import com.alrotro.app.obvivio.model.Song

class PlaylistSongMapper(private val viewModel: QueueFragmentViewModel):
    Function<List<PlaylistDetailSongs>, LiveData<List<Song>>> {
    override fun apply(input: List<PlaylistDetailSongs>?): LiveData<List<Song>> {
        return viewModel.loadQueueSongs(input!!)
    }
}
