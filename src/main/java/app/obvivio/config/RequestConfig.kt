package app.obvivio.config

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RetryPolicy

/**
 * What every request to the search and status servers shares: browser User-Agent strings (one is picked at
 * random per request) and the Volley retry policy.
 */
object RequestConfig {
    private val userAgents = listOf(
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36",
        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Safari/605.1.15",
        "Mozilla/5.0 (X11; Linux x86_64; rv:121.0) Gecko/20100101 Firefox/121.0"
    )

    /**
     * Always the same three entries; picking one is left to the caller.
     */
    fun userAgents(): List<String> = userAgents

    /** 15 s per attempt, one retry. */
    fun retryPolicy(): RetryPolicy = DefaultRetryPolicy(15000, 1, 1f)
}
