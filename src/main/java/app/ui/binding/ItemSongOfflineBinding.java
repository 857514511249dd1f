package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.music.player.core.databinding.ItemSongBindingImpl;

import com.alrotro.app.obvivio.R;

/**
 * Binding for item_song_offline: a stored song with a delete button. The row has item_song's shape (thumb, title,
 * artist, button), so it binds the same way.
 */
public abstract class ItemSongOfflineBinding extends ItemSongBindingImpl {

  /**
   * Maps the same five views as item_song, so item_song_offline must carry those tags at those
   * indexes.
   */
  public ItemSongOfflineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static ItemSongOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The object returned comes from the mapper's entry for R.layout.item_song_offline.
    return ViewDataBinding.<ItemSongOfflineBinding>inflateInternal(inflater, R.layout.item_song_offline, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
