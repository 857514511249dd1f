package app.media.browse

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import okhttp3.OkHttpClient
import java.io.InputStream

/** Glide loads cover art over OkHttp, each request with a User-Agent from UserAgentInterceptor. */
object GlideOkHttp {
    /**
     * Replaces the loader in the process-wide Glide registry, so it applies to every load made
     * after this call.
     */
    fun register(context: Context) = Glide.get(context).registry.replace(GlideUrl::class.java, InputStream::class.java,
        OkHttpUrlLoader.Factory(OkHttpClient.Builder().addInterceptor(UserAgentInterceptor).build()))
}
