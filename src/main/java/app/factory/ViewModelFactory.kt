/*
 * Builds each view model's Factory from the application, the playlist DAO and, for the main
 * screen, the media-session connection. ViewModelProviders then returns the instance scoped to the
 * given activity.
 */
package app.factory

import android.content.ComponentName
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.media.browse.session.MediaSessionConnection
import app.viewmodel.MainActivityViewModel
import app.viewmodel.PlaylistViewModel
import com.alrotro.app.obvivio.database.AppDatabase
import com.alrotro.app.obvivio.media.MusicService

/**
 * Activity-scoped view models, so every screen of one activity shares the same instances.
 */
object ViewModelFactory {

    fun mainActivityViewModel(activity: FragmentActivity): MainActivityViewModel {
        val factory = MainActivityViewModel.Factory(activity.application, connection(activity.applicationContext), AppDatabase.getDatabase(activity.applicationContext).playlistDao())
        // A factory is built on every call but used only when the activity holds no
        // MainActivityViewModel yet; later calls get the stored one.
        return ViewModelProviders.of(activity, factory).get(MainActivityViewModel::class.java)
    }

    fun playlistViewModel(activity: FragmentActivity): PlaylistViewModel {
        val factory = PlaylistViewModel.Factory(activity.application, AppDatabase.getDatabase(activity.applicationContext).playlistDao())
        return ViewModelProviders.of(activity, factory).get(PlaylistViewModel::class.java)
    }

    /**
     * The first call creates the process-wide connection to MusicService; later calls reuse it.
     */
    private fun connection(context: Context) =
        MediaSessionConnection.getInstance(context, ComponentName(context, MusicService::class.java))
}
