package app.media.browse

import h.J
import h.z
import h.a.c.g_2
import app.binding.RequestConfig

object UserAgentInterceptor : z {

    override fun a(chain: z.a_2): J {
        val realChain = chain as g_2
        // The request is rebuilt rather than mutated, and the chain proceeds with that copy.
        val request = realChain.f.c()
            .apply {
                // Each request gets a User-Agent picked at random from the configured list.
                c_4.c(
                    "User-Agent",
                    RequestConfig.get().random()
                )
            }
            .a()
        return realChain.a(request, realChain.b, realChain.c_4, realChain.d)
    }
}
