package app.shared.image.binding.adapter.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads an image URL into an ImageView with Glide, for the data-binding Impl classes.
 */
object ImageBindingAdapter {
    /**
     * [thumb] crops the image to fill a thumbnail view; [placeholder] shows a grey box while
     * loading and when the load fails.
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, thumb: Boolean, placeholder: Boolean) {
        var options = RequestOptions()
        if (thumb) options = options.centerCrop()
        // The same grey drawable serves for loading and for failure. A null URL also ends on the
        // error drawable.
        if (placeholder) options = options.placeholder(ColorDrawable(Color.LTGRAY)).error(ColorDrawable(Color.LTGRAY))
        // Glide.with(view) ties the load to the view's lifecycle. A new load into the same view
        // cancels the earlier one, which matters for recycled rows.
        Glide.with(view).load(url).apply(options).into(view)
    }
}
