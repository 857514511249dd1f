/*
 * Volley success listener for a test request. On any response it stores savedUrl under
 * PREF_URL_URL in AppPreferences, unless savedUrl is blank, in which case nothing is saved.
 */
package app.viewmodel

import core.music.app.main.preferences.AppPreferences
import com.android.volley.Response

class TestUrlSuccessListener(private val url: String, private val savedUrl: String): Response.Listener<String> {

    override fun onResponse(response: String?) {
        // the message is built but not logged
        val message = "Success test url: url - $url"
        if (savedUrl.isNotBlank()) {
            // save url
            val appPrefs = AppPreferences.getInstance()
            appPrefs.put("PREF_URL_URL", savedUrl)
        }
    }
}
