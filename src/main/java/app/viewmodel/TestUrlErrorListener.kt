package app.viewmodel

import com.android.volley.Response
import com.android.volley.VolleyError

class TestUrlErrorListener(private val url: String): Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        // The error may be null, so the stack trace is printed only when one is given.
        error?.printStackTrace()
        // the message is built but not logged
        val message = "Error test url: url - $url"
    }
}
