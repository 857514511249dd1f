/*
 * Declares the data binding for one song row: a thumbnail, a title, an artist and an add-to-queue
 * button, bound to a song and a click listener. The setters are abstract and left to a subclass.
 * inflate builds the binding from R.layout.item_song through ViewDataBinding.inflateInternal with
 * the default binding component.
 */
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

public abstract class ItemSongBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnAddQueue;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvTitle;

  /**
   * Returned as is by getSong; nothing in this class assigns it, so it stays null until a subclass
   * sets it.
   */
  public ISong mSong;

  public View.OnClickListener mClickListener;

  public ItemSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAddQueue, ImageView imgThumb, TextView tvArtist, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddQueue = btnAddQueue;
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

  /**
   * When attachToRoot is true the inflated view is added to root; root may be null.
   */
  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemSongBinding>inflateInternal(inflater, R.layout.item_song, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
