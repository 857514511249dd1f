/*
 * Sets up the toolbar with a back action and a list driven by an OfflineSongAdapter that uses the
 * activity's shared MainActivityViewModel. LibraryViewModel's library feeds the adapter through
 * DownloadedListObserver while the view exists.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.factory.ViewModelFactory
import app.ui.songlist.OfflineSongAdapter
import app.ui.widget.SearchViewHelper
import app.util.ToolbarUtils
import app.viewmodel.LibraryViewModel
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.view.ErrorView

/**
 * The music files on the device (LibraryViewModel.library), listed like [DownloadedFragment].
 */
class SongsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_songs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without an activity nothing is wired up and the inflated view stays bare.
        val activity = activity ?: return
        view.findViewById<View>(R.id.main_container).background = SearchViewHelper.backgroundDrawable()
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        ToolbarUtils.setupToolbar(toolbar)
        toolbar.setNavigationOnClickListener(BackClickListener(activity))
        // The activity-scoped view model lets row actions reach the state the other screens share.
        val adapter = OfflineSongAdapter(ViewModelFactory.mainActivityViewModel(activity))
        adapter.errorView = view.findViewById<ErrorView>(R.id.error_view)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // ViewModelProviders.of(this) scopes LibraryViewModel to this fragment, unlike the
        // activity-scoped one above. Observing with viewLifecycleOwner removes the observer when
        // the view is destroyed, so returning from the back stack does not add a second one.
        ViewModelProviders.of(this).get(LibraryViewModel::class.java).library.observe(viewLifecycleOwner, DownloadedListObserver(adapter))
    }
}
