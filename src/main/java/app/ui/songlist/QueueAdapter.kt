/*
 * Lists the play queue and flags the row whose song id string equals playingSongId. That id starts
 * as the view model's current media id, or an empty string when that is null, and can be
 * reassigned later.
 */
package app.ui.songlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemQueueBinding
import app.viewmodel.MainActivityViewModel
import com.alrotro.app.obvivio.model.ISong
import com.alrotro.app.obvivio.model.SongDiffCallback

class QueueAdapter(val viewModel: MainActivityViewModel) : SongListAdapter<ISong, QueueAdapter.QueueViewHolder>(SongDiffCallback()) {
    var playingSongId: String? = viewModel.getCurrentMediaId() ?: ""

    /**
     * Returns -1 when no item matches or songId is null. It searches items, the copy kept by
     * updateList, not the diffed list.
     */
    fun indexOfSongId(songId: String?): Int = items.indexOfFirst { it.getSongId().toString() == songId }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueueViewHolder {
        return QueueViewHolder(ItemQueueBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: QueueViewHolder, position: Int) {
        val isPlaying = playingSongId?.let { it == getItem(position).getSongId().toString() } ?: false
        holder.binding.song = getItem(position)
        holder.binding.clickListener = QueueClickListener(this, getItem(position))
        // The playing flag is passed to the binding's downloaded variable. A null playingSongId
        // counts as not playing.
        holder.binding.downloaded = isPlaying
    }

    class QueueViewHolder (val binding: ItemQueueBinding) : RecyclerView.ViewHolder(binding.root)
}
