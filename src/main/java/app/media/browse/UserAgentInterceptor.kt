/*
 * Gives every outgoing OkHttp request a User-Agent header picked at random from
 * RequestConfig.userAgents(), replacing any earlier value.
 */
package app.media.browse

import okhttp3.Response
import okhttp3.Interceptor
import app.obvivio.config.RequestConfig

object UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .apply {
                header(
                    "User-Agent",
                    RequestConfig.userAgents().random()
                )
            }
            .build()
        return chain.proceed(request)
    }
}
