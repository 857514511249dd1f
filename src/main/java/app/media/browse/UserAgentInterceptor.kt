package app.media.browse

import okhttp3.Response
import okhttp3.Interceptor
import okhttp3.internal.http.RealInterceptorChain
import app.obvivio.config.RequestConfig

object UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        // The request is rebuilt rather than mutated, and the chain proceeds with that copy.
        val request = realChain.request().newBuilder()
            .apply {
                // Each request gets a User-Agent picked at random from the configured list.
                header(
                    "User-Agent",
                    RequestConfig.userAgents().random()
                )
            }
            .build()
        return realChain.proceed(request)
    }
}
