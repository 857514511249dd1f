/*
 * Function for Transformations.switchMap that hands each emitted detail list to
 * PlaylistViewModel.publishSongs and returns that model's songs LiveData. A null list fails the
 * cast.
 */
package app.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.alrotro.app.obvivio.model.PlaylistDetailSongs
import com.alrotro.app.obvivio.model.Song

class SongListMapper(private val viewModel: PlaylistViewModel) :
    Function<List<PlaylistDetailSongs>, LiveData<List<Song>>> {

    override fun apply(playlistDetails: List<PlaylistDetailSongs>?): LiveData<List<Song>> {
        return viewModel.publishSongs(playlistDetails as List<PlaylistDetailSongs>)
    }

}
