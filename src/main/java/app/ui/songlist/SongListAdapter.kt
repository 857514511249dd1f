/*
 * Base class for the song adapters. Alongside ListAdapter's diffed list it keeps its own items
 * copy, which the click listeners read when queuing songs. It shows or hides an optional error
 * view by whether the list is empty. It also builds the delete-confirmation dialog, wired to
 * DeleteConfirmListener and DismissClickListener.
 */
package app.ui.songlist

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.MainActivityViewModel
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.model.ISong
import com.alrotro.app.obvivio.view.ErrorView

abstract class SongListAdapter<T, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) : ListAdapter<T, VH>(diffCallback) {
    /**
     * Only updateList fills this list, so a list passed straight to submitList leaves it holding
     * the old songs.
     */
    val items = arrayListOf<T>()
    var errorView: ErrorView? = null

    fun clearList() = updateList(listOf())

    fun updateList(items: List<T>?) {
        // submitList diffs in the background, so getItem can briefly return the old list while
        // items already holds the new one.
        submitList(items)
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        // A null list and an empty list both show the error view. When errorView is unset, nothing
        // is shown or hidden.
        if (items == null || items.isEmpty()) {
            errorView?.show()
        } else {
            errorView?.hide()
        }
    }

    fun showDeleteConfirmDialog(context: Context, song: ISong, viewModel: MainActivityViewModel) {
        AlertDialog.Builder(context).apply {
            setTitle(R.string.title_delete_confirm)
            setMessage(
                HtmlCompat.fromHtml(
                    context.getString(R.string.msg_delete_song_confirm, song.getSongTitle()),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            setPositiveButton(R.string.action_ok, DeleteConfirmListener(viewModel, song))
            setNegativeButton(R.string.action_cancel, DismissClickListener)
        }.apply {
            // The dialog is shown only from an Activity that is not finishing. With any other
            // context it is built but never shown.
            if (context is Activity && !context.isFinishing) {
                show()
            }
        }
    }
}
