/*
 * Shows the main song list, binding each row to its song and to a SongClickListener made on every
 * bind. It matches the offline adapter except for its row layout and listener type.
 */
package app.ui.songlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSongBinding
import app.viewmodel.MainActivityViewModel
import com.alrotro.app.obvivio.model.ISong
import com.alrotro.app.obvivio.model.SongDiffCallback

class SongAdapter(val viewModel: MainActivityViewModel) : SongListAdapter<ISong, SongAdapter.SongViewHolder>(SongDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {
        return SongViewHolder(ItemSongBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        holder.binding.song = getItem(position)
        holder.binding.clickListener = SongClickListener(this, getItem(position))
    }

    class SongViewHolder (val binding: ItemSongBinding) : RecyclerView.ViewHolder(binding.root)
}
