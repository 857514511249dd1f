/*
 * Shows the playback queue as a bottom sheet. Both view models are taken with the host activity,
 * so they are shared with the activity's other users. Song lists flow from the queue view model
 * through QueueObserver into the adapter, and session metadata flows through MetadataObserver into
 * the same adapter to move the playing-row highlight. The toolbar's navigation button closes the
 * sheet through QueueCloseListener.
 */
package app.ui.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.browse.session.MediaSessionConnection
import app.binding.ViewIds
import app.ui.songlist.QueueAdapter
import app.ui.widget.SearchViewHelper
import app.viewmodel.MainActivityViewModel
import app.viewmodel.QueueFragmentViewModel
import app.factory.ViewModelFactory
import com.alrotro.app.obvivio.App
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.database.AppDatabase
import com.alrotro.app.obvivio.media.MusicService
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class QueueFragment : BottomSheetDialogFragment() {

    private lateinit var mainActivityViewModel: MainActivityViewModel
    private lateinit var queueFragmentViewModel: QueueFragmentViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_queue, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no activity, nothing is set up and the list stays empty.
        activity?.let {
            view.findViewById<ConstraintLayout>(ViewIds.main_container).background = SearchViewHelper.backgroundDrawable()
            mainActivityViewModel = ViewModelFactory.mainActivityViewModel(it)
            // Activity-scoped, so reopening the sheet reuses the same view model and its song
            // data.
            queueFragmentViewModel = ViewModelProviders.of(it,
                QueueFragmentViewModel.PlaylistViewModelFactory(
                    App.getInstance(), AppDatabase.getDatabase(App.getInstance().applicationContext).playlistDao(),
                    MediaSessionConnection.getInstance(App.getInstance().applicationContext,
                        ComponentName(App.getInstance().applicationContext, MusicService::class.java)))).get(QueueFragmentViewModel::class.java)
            view.findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = LinearLayoutManager(requireContext())
            // Lets the RecyclerView skip re-measuring itself when the adapter's contents change.
            view.findViewById<RecyclerView>(ViewIds.recycler_view).setHasFixedSize(true)
            val adapter = QueueAdapter(mainActivityViewModel)
            view.findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
            // Both observers share one adapter: the list observer replaces the rows, and the
            // metadata observer redraws only the rows whose playing state changed.
            queueFragmentViewModel.songs.observe(this, QueueObserver(adapter))
            queueFragmentViewModel.nowPlayingMetadata.observe(this, MetadataObserver(adapter))
            // Closing is handled by QueueCloseListener using the host activity.
            view.findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener(QueueCloseListener(it))
        }
    }
}
