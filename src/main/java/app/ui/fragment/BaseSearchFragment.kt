package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.factory.ViewModelFactory
import app.ui.songlist.SongAdapter
import com.alrotro.app.obvivio.R

/**
 * One server's page of the search screen (fragment_server): its results list, the spinner `loading` and the
 * `error_view`. The search host hands the query to [doSearch]; the server's listener fills [adapter].
 */
abstract class BaseSearchFragment : Fragment() {

    /**
     * The adapter is created on first read and kept across view re-creation. requireActivity
     * throws if that first read comes before the fragment is attached.
     */
    val adapter: SongAdapter by lazy { SongAdapter(ViewModelFactory.mainActivityViewModel(requireActivity())) }

    abstract fun getScreenName(): String

    abstract fun doSearch(query: String)

    abstract fun clearViewCache()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_server, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter keeps this view's error_view, which is replaced each time the view is
        // created.
        adapter.errorView = view.findViewById(R.id.error_view)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so subclasses drop their cached views once the view is gone.
        clearViewCache()
    }
}
