/*
 * Declares the data binding for one queue row: a thumbnail, a title, an artist and a remove
 * button, bound to a song, a downloaded flag and a click listener. The setters are abstract and
 * implemented by ItemQueueBindingImpl, and inflate builds the binding from R.layout.item_queue.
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

public abstract class ItemQueueBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnRemove;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvTitle;

  public ISong mSong;

  /**
   * False until setDownloaded is called. While it is true, the implementation colors the texts
   * with the primary color and hides the remove button.
   */
  public boolean mDownloaded;

  /**
   * Handles clicks on both the remove button and the whole row.
   */
  public View.OnClickListener mClickListener;

  public ItemQueueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnRemove, ImageView imgThumb, TextView tvArtist, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemove = btnRemove;
    this.imgThumb = imgThumb;
    this.tvArtist = tvArtist;
    this.tvTitle = tvTitle;
  }

  public abstract void setSong(@Nullable ISong song);

  @Nullable
  public ISong getSong() {
    return mSong;
  }

  public abstract void setDownloaded(boolean downloaded);

  public boolean getDownloaded() {
    return mDownloaded;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ItemQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemQueueBinding>inflateInternal(inflater, R.layout.item_queue, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
