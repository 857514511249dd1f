package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.data.playlist.SongsLiveData

/**
 * A [ViewModel] that holds the library of [Song].
 */
class LibraryViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * The query is tied to viewModelScope, so it is cancelled when the view model is cleared.
     */
    val library: SongsLiveData = SongsLiveData(app, viewModelScope)

    init {
        // Observers get an empty list until the first query finishes.
        library.postValue(emptyList())
    }

    /**
     * Reloads the library of songs.
     */
    fun refreshLibrary() = library.runQuery()
}
