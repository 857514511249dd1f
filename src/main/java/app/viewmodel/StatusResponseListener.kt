/*
 * Volley listener that forwards each status reply to handleStatusResponse. A null body throws at
 * the non-null assertion.
 */
package app.viewmodel

import com.android.volley.Response

class StatusResponseListener(private val owner: MainActivityViewModel) : Response.Listener<String> {

    override fun onResponse(status: String?) {
        owner.handleStatusResponse(status!!)
    }
}
