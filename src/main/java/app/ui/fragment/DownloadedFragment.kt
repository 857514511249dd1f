/*
 * Lists the downloaded songs. After inflation, the view gets a toolbar, a RecyclerView with
 * OfflineSongAdapter, and an observer on the playlist view model's songs, and each new list flows
 * from that LiveData through DownloadedListObserver into the adapter. The toolbar's navigation
 * button pops the back stack.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewIds
import app.factory.ViewModelFactory
import app.ui.songlist.OfflineSongAdapter
import app.ui.widget.SearchViewHelper
import app.util.ToolbarUtils
import app.viewmodel.MainActivityViewModel
import app.viewmodel.PlaylistViewModel
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.view.ErrorView

class DownloadedFragment : Fragment() {

    private lateinit var downloadedFragmentViewModel: PlaylistViewModel
    private lateinit var mainActivityViewModel: MainActivityViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_downloaded, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the fragment is not attached, nothing is wired and the view stays bare.
        val activity = activity ?: return
        val mainContainer = requireView().findViewById<ConstraintLayout>(ViewIds.main_container)
        mainContainer.background = SearchViewHelper.backgroundDrawable()

        var toolbar = requireView().findViewById<Toolbar>(ViewIds.toolbar)
        ToolbarUtils.setupToolbar(toolbar)
        mainActivityViewModel = ViewModelFactory.mainActivityViewModel(activity)
        downloadedFragmentViewModel = ViewModelFactory.playlistViewModel(activity)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = layoutManager
        // Declares that adapter content changes do not resize the RecyclerView itself, letting it
        // skip a full layout pass.
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).setHasFixedSize(true)
        val adapter = OfflineSongAdapter(mainActivityViewModel)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
        // The error view is handed over before observing starts, so it is in place when the first
        // list reaches the adapter.
        adapter.errorView = requireView().findViewById<ErrorView>(ViewIds.error_view)
        // Tied to viewLifecycleOwner, so the observer goes away with the view and a recreated view
        // gets just one.
        downloadedFragmentViewModel
            .getSongs()
            .observe(viewLifecycleOwner, DownloadedListObserver(adapter))
        requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener(BackClickListener(activity))
    }
}
