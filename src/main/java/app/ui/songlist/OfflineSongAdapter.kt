/*
 * Shows offline songs through a data-bound row layout. Each bind gives the row its song and a new
 * click listener tied to this adapter. Through that listener, row clicks reach the view model and
 * the adapter's item list.
 */
package app.ui.songlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSongOfflineBinding
import app.viewmodel.MainActivityViewModel
import com.alrotro.app.obvivio.model.ISong
import com.alrotro.app.obvivio.model.SongDiffCallback

class OfflineSongAdapter(val viewModel: MainActivityViewModel) : SongListAdapter<ISong, OfflineSongAdapter.OfflineViewHolder>(SongDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineViewHolder {
        return OfflineViewHolder(ItemSongOfflineBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: OfflineViewHolder, position: Int) {
        holder.binding.song = getItem(position)
        // A new listener on every bind keeps it tied to the song now at this position, because
        // holders are recycled.
        holder.binding.clickListener = OfflineSongClickListener(this, getItem(position))
    }

    class OfflineViewHolder (val binding: ItemSongOfflineBinding) : RecyclerView.ViewHolder(binding.root)
}
