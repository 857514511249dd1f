package app.ui.fragment

import androidx.lifecycle.Observer
import com.alrotro.app.obvivio.model.ISong

/**
 * Type 0: a song the main view model asks to download; it is downloaded once storage permission is
 * held. Type 1: the player's current song, bound to the player views.
 */
class PlayerObserver(private val type: Int, private val fragment: NowPlayingFragment) : Observer<ISong?> {

    override fun onChanged(song: ISong?) {
        // A null song leaves everything as it is.
        if (song == null) return
        when (type) {
            0 -> fragment.activity?.let {
                // With permission held, the download starts directly; otherwise it starts from the
                // permission result.
                if (fragment.hasStoragePermission(it)) fragment.onStoragePermissionGranted()
                else fragment.ensureStoragePermission(it)
            }
            1 -> fragment.bindSong(song)
        }
    }
}
