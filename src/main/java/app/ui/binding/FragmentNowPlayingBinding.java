/*
 * Binds the now-playing screen's layout to a song and a click listener through Android data
 * binding. The class keeps public references to twenty of the layout's views and to the two
 * variables. Its setters are abstract and implemented by FragmentNowPlayingBindingImpl, which
 * records what changed and applies it on the next rebind. inflate creates the concrete binding
 * from R.layout.fragment_now_playing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrotro.app.obvivio.R;
import com.alrotro.app.obvivio.model.ISong;

public abstract class FragmentNowPlayingBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnPrevious;

  /**
   * Shown only when the bound song reports downloadAvailable; gone otherwise.
   */
  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final ImageButton btnRepeat;

  @NonNull
  public final ImageButton btnShuffle;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnAddToPlaylist;

  @NonNull
  public final ImageButton btnLike;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageButton btnQueue;

  /**
   * Loaded from the song's thumbnail URL each time the song changes.
   */
  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgBackgroundCover;

  @NonNull
  public final ConstraintLayout playerFullContainer;

  /**
   * Visible while a song is bound, and gone when the song is null.
   */
  @NonNull
  public final ConstraintLayout controllerContainer;

  @NonNull
  public final TextView tvSongArtist;

  @NonNull
  public final TextView tvSongArtistFull;

  @NonNull
  public final TextView tvSongTitle;

  @NonNull
  public final TextView tvSongTitleFull;

  /**
   * Shows the song's duration as formatted by DurationFormatter; a null song is formatted as a
   * duration of zero.
   */
  @NonNull
  public final TextView tvCurrentDuration;

  /**
   * Set by setSong, and read by the implementation on its next executeBindings. Assigning the
   * field directly does not mark it for a rebind.
   */
  public ISong mSong;

  /**
   * One listener is shared by all eleven buttons; a null listener removes their click handling on
   * the next rebind.
   */
  public View.OnClickListener mClickListener;

  /**
   * Stores twenty of the given views in the public fields. The others, such as the seek bar and
   * the progress bars, are accepted as parameters but not kept here.
   */
  public FragmentNowPlayingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, ImageButton btnPrevious, ImageButton btnDownload,
      ImageButton btnRepeat, ImageButton btnShuffle, ImageButton btnNext, ImageButton btnPlay,
      ImageButton btnAddToPlaylist, ImageButton btnLike, ImageButton btnShare, ImageButton btnMore,
      ImageButton btnQueue, RelativeLayout controllerContainerSmall,
      RelativeLayout controllerContainerFull, ImageView backgroundImage, View backgroundCover,
      ImageView imgBackground, ImageView imgBackgroundCover, ProgressBar loadingFull,
      ProgressBar loadingSmall, ConstraintLayout playerFullContainer,
      RelativeLayout playModeContainer, ConstraintLayout playerContainer,
      ConstraintLayout controllerContainer, AppCompatSeekBar songDuration,
      RelativeLayout thumbFullContainer, TextView tvDuration, TextView tvSongArtist,
      TextView tvSongArtistFull, TextView tvSongTitle, TextView tvSongTitleFull,
      TextView tvCurrentDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPrevious = btnPrevious;
    this.btnDownload = btnDownload;
    this.btnRepeat = btnRepeat;
    this.btnShuffle = btnShuffle;
    this.btnNext = btnNext;
    this.btnPlay = btnPlay;
    this.btnAddToPlaylist = btnAddToPlaylist;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.btnMore = btnMore;
    this.btnQueue = btnQueue;
    this.imgBackground = imgBackground;
    this.imgBackgroundCover = imgBackgroundCover;
    this.playerFullContainer = playerFullContainer;
    this.controllerContainer = controllerContainer;
    this.tvSongArtist = tvSongArtist;
    this.tvSongArtistFull = tvSongArtistFull;
    this.tvSongTitle = tvSongTitle;
    this.tvSongTitleFull = tvSongTitleFull;
    this.tvCurrentDuration = tvCurrentDuration;
  }

  /**
   * Implemented in FragmentNowPlayingBindingImpl, which also marks the change and schedules the
   * rebind.
   */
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
   * When attachToRoot is true the inflated layout is added to root. root may be null, and then
   * nothing is attached.
   */
  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentNowPlayingBinding>inflateInternal(inflater, R.layout.fragment_now_playing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
