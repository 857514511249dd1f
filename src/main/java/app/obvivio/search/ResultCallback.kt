/*
 * Contravariant in T, so a callback for a wider type accepts these lists.
 */
package app.obvivio.search

import com.android.volley.VolleyError

interface ResultCallback<in T> {
    fun onSuccess(result: T)
    fun onError(error: VolleyError)
}
