/*
 * Handles the second server's outcome for its page: both paths hide the spinner; an empty list
 * shows the empty state, a non-empty one replaces the adapter's rows, and an error shows the error
 * state.
 */
package app.ui.fragment

import android.view.View
import android.widget.ProgressBar
import app.binding.ViewIds
import app.obvivio.search.ResultCallback
import com.alrotro.app.obvivio.model.ISong
import com.android.volley.VolleyError
import com.alrotro.app.obvivio.view.ErrorView

class SecondServerListener(private val fragment: SecondServerFragment) : ResultCallback<List<ISong>> {
    override fun onSuccess(response: List<ISong>) {
        // view is null once the page's view is destroyed; the ?. calls then skip these updates.
        fragment.view?.findViewById<ProgressBar>(ViewIds.loading)?.apply { visibility = View.GONE }
        if (response.isEmpty()) {
            // The adapter is not touched here, so rows from an earlier search stay listed under
            // the empty state.
            fragment.view?.findViewById<ErrorView>(ViewIds.error_view)?.apply { showEmpty() }
        } else {
            fragment.adapter.updateList(response.toList())
        }
    }

    override fun onError(error: VolleyError) {
        error.printStackTrace()
        fragment.view?.findViewById<ProgressBar>(ViewIds.loading)?.apply { visibility = View.GONE }
        fragment.view?.findViewById<ErrorView>(ViewIds.error_view)?.apply { showError() }
    }
}
