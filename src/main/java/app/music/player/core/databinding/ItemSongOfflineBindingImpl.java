/*
 * Makes the abstract ItemSongOfflineBinding instantiable; the casts and five binding slots come
 * from ItemSongBindingImpl, so item_song_offline must match item_song's view types and order.
 */
package app.music.player.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui.binding.ItemSongOfflineBinding;

/**
 * Concrete binding of item_song_offline: root (0), thumb (1), title (2), artist (3), delete button (4).
 */
public class ItemSongOfflineBindingImpl extends ItemSongOfflineBinding {

    public ItemSongOfflineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
