/*
 * Volley callback for the first-server search: both paths hide the spinner, then success fills the
 * adapter or shows the empty state, and failure shows the error state.
 */
package app.ui.fragment

import android.view.View
import android.widget.ProgressBar
import app.binding.ViewIds
import app.obvivio.search.ResultCallback
import com.alrotro.app.obvivio.model.ISong
import com.android.volley.VolleyError
import com.alrotro.app.obvivio.view.ErrorView

class FirstServerListener(private val fragment: FirstServerFragment) : ResultCallback<List<ISong>> {
    override fun onSuccess(response: List<ISong>) {
        // Safe calls skip the UI work when the fragment's view is already gone.
        fragment.view?.findViewById<ProgressBar>(ViewIds.loading)?.apply { visibility = View.GONE }
        // An empty result leaves the adapter's current list untouched.
        if (response.isEmpty()) {
            fragment.view?.findViewById<ErrorView>(ViewIds.error_view)?.apply { showEmpty() }
        } else {
            fragment.adapter.updateList(response.toList()) // To create new list
        }
    }

    override fun onError(error: VolleyError) {
        error.printStackTrace()
        fragment.view?.findViewById<ProgressBar>(ViewIds.loading)?.apply { visibility = View.GONE }
        fragment.view?.findViewById<ErrorView>(ViewIds.error_view)?.apply { showError() }
    }
}
