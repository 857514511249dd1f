package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrotro.app.obvivio.R;
import com.alrotro.app.obvivio.model.ISong;

/**
 * Binding for item_song_offline: a stored song with a delete button.
 */
public abstract class ItemSongOfflineBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvTitle;

  public ISong mSong;

  public View.OnClickListener mClickListener;

  public ItemSongOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDelete, ImageView imgThumb, TextView tvArtist, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.imgThumb = imgThumb;
    this.tvArtist = tvArtist;
    this.tvTitle = tvTitle;
  }

  public abstract void setSong(@Nullable ISong song);

  @Nullable
  public ISong getSong() {
    return mSong;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ItemSongOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemSongOfflineBinding>inflateInternal(inflater, R.layout.item_song_offline, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
