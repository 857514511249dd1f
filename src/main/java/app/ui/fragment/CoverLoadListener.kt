/*
 * Glide listener for the now-playing cover: when the image is ready it reveals the background
 * cover view, while failures get no handling of their own.
 */
package app.ui.fragment

import android.graphics.drawable.Drawable
import android.view.View
import app.binding.ViewIds
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class CoverLoadListener(private val player: NowPlayingFragment) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide apply its usual failure handling.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        player.requireView().findViewById<View>(ViewIds.img_background_cover).visibility = View.VISIBLE
        // Returning false lets Glide still put the drawable on its target.
        return false
    }
}
