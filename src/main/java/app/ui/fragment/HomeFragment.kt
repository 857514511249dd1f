/*
 * Home screen: three click areas each get a HomeClickListener keyed 0, 1 or 2, and two
 * HomeObservers watch the downloaded songs and the LibraryViewModel's library. Storage permission
 * is requested if missing, and once it is granted the library is refreshed. On a MainActivity host
 * a banner ad is also loaded into the activity's ad container.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import app.binding.ViewIds
import app.factory.ViewModelFactory
import app.ui.widget.SearchViewHelper
import app.util.AdManager
import app.viewmodel.LibraryViewModel
import app.viewmodel.PlaylistViewModel
import com.alrotro.app.obvivio.MainActivity
import com.alrotro.app.obvivio.R

class HomeFragment : PermissionFragment() {

    private lateinit var downloadedFragmentViewModel: PlaylistViewModel
    private lateinit var songsFragmentViewModel: LibraryViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Relies on songsFragmentViewModel, which onViewCreated sets before it asks for permission; if
     * this ran earlier, the lateinit access would throw.
     */
    override fun onStoragePermissionGranted() {
        songsFragmentViewModel.refreshLibrary()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mainContainer = requireView().findViewById<ConstraintLayout>(ViewIds.main_container)
        mainContainer.background = SearchViewHelper.backgroundDrawable()
        // The background is set before this check, so a detached fragment still gets it but
        // nothing else is wired.
        val activity = activity ?: return
        requireView().findViewById<AppCompatTextView>(ViewIds.btn_search).setOnClickListener(HomeClickListener(0, activity))
        requireView().findViewById<ConstraintLayout>(ViewIds.downloaded_container).setOnClickListener(HomeClickListener(1, activity))
        requireView().findViewById<ConstraintLayout>(ViewIds.songs_container).setOnClickListener(HomeClickListener(2, activity))
        downloadedFragmentViewModel = ViewModelFactory.playlistViewModel(activity)
        // Observed with viewLifecycleOwner, so each observer goes with the view it updates.
        downloadedFragmentViewModel.getSongs().observe(viewLifecycleOwner, HomeObserver(0, this))
        // Scoped to this fragment, unlike the playlist view model, which is built from the
        // activity.
        songsFragmentViewModel = ViewModelProviders.of(this).get(LibraryViewModel::class.java)
        songsFragmentViewModel.library.observe(viewLifecycleOwner, HomeObserver(1, this))
        if (!hasStoragePermission(activity)) {
            ensureStoragePermission(activity)
        }
        if (activity is MainActivity) {
            // The cast throws if the cached ad container is not a FrameLayout.
            val adContainer = activity.findCachedView(ViewIds.ad_container) as FrameLayout
            val adId = activity.getString(R.string.admob_banner_home)
            AdManager.loadBanner(adContainer, adId)
            AdManager.resume()
        }
    }

    override fun clearViewCache() {}
}
