package com.alrotro.app.obvivio.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.alrotro.app.obvivio.R

/**
 * The message a list shows instead of rows: no songs, no search results, or a server error.
 */
class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        // Centres the message within the view's area.
        gravity = Gravity.CENTER
    }

    fun show() = showText(R.string.search_no_songs)

    fun showEmpty() = showText(R.string.search_no_results)

    fun showError() = showText(R.string.search_server_error)

    fun hide() {
        visibility = View.GONE
    }

    /**
     * Also makes the view visible, so a call after hide() shows it again. The text is a string
     * resource id.
     */
    private fun showText(text: Int) {
        setText(text)
        visibility = View.VISIBLE
    }
}
