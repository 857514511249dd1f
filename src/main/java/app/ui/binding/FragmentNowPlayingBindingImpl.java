/*
 * Implements the now-playing binding. It finds the layout's views and holds dirty bits for the
 * song, the click listener and a full rebind. Setters store the value, set their bit under the
 * object's lock and request a rebind. executeBindings takes and clears the bits in one locked
 * step, derives texts, visibilities and image URLs from the song, and updates only the views whose
 * mask matches. Every mask also includes the full-rebind bit, so invalidateAll refreshes
 * everything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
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
import androidx.databinding.DataBindingComponent;

import app.shared.image.binding.adapter.util.ImageBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.DurationFormatter;

import com.alrotro.app.obvivio.R;
import com.alrotro.app.obvivio.model.ISong;

public class FragmentNowPlayingBindingImpl extends FragmentNowPlayingBinding {

    /**
     * Maps view ids to slots in the bindings array for views that are located by id rather than by
     * binding tag. Slots 20 to 31 are filled this way, out of the 32 that mapBindings allocates.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_background, 20);
        sViewsWithIds.put(R.id.img_background_cover, 21);
        sViewsWithIds.put(R.id.player_full_container, 22);
        sViewsWithIds.put(R.id.thumb_full_container, 23);
        sViewsWithIds.put(R.id.skb_duration, 24);
        sViewsWithIds.put(R.id.tv_current_duration, 25);
        sViewsWithIds.put(R.id.controller_container_full, 26);
        sViewsWithIds.put(R.id.loading_full, 27);
        sViewsWithIds.put(R.id.play_mode_container, 28);
        sViewsWithIds.put(R.id.ad_container, 29);
        sViewsWithIds.put(R.id.controller_container, 30);
        sViewsWithIds.put(R.id.loading_small, 31);
    }

    // bit 0: song, bit 1: click listener, bit 2: rebind everything
    public long mDirtyFlags = -1L;

    @SuppressWarnings("unchecked")
    public FragmentNowPlayingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and returns 32 slots, which the private constructor
        // casts into the base-class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, null, sViewsWithIds));
    }

    private FragmentNowPlayingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base constructor expects at that position, so a layout
        // view of another type throws ClassCastException here.
        super(bindingComponent, root, 0, (FrameLayout) bindings[29]
                , (ImageButton) bindings[1]
                , (ImageButton) bindings[11]
                , (ImageButton) bindings[9]
                , (ImageButton) bindings[19]
                , (ImageButton) bindings[8]
                , (ImageButton) bindings[18]
                , (ImageButton) bindings[7]
                , (ImageButton) bindings[17]
                , (ImageButton) bindings[2]
                , (ImageButton) bindings[12]
                , (ImageButton) bindings[10]
                , (RelativeLayout) bindings[30]
                , (RelativeLayout) bindings[26]
                , (ImageView) bindings[20]
                , (View) bindings[21]
                , (ImageView) bindings[3]
                , (ImageView) bindings[14]
                , (ProgressBar) bindings[27]
                , (ProgressBar) bindings[31]
                , (ConstraintLayout) bindings[0]
                , (RelativeLayout) bindings[28]
                , (ConstraintLayout) bindings[22]
                , (ConstraintLayout) bindings[13]
                , (AppCompatSeekBar) bindings[24]
                , (RelativeLayout) bindings[23]
                , (TextView) bindings[25]
                , (TextView) bindings[5]
                , (TextView) bindings[16]
                , (TextView) bindings[4]
                , (TextView) bindings[15]
                , (TextView) bindings[6]
        );
        // mapBindings located these views through their binding tags, and clearing the tags keeps
        // those internal values off the views after construction.
        this.btnPrevious.setTag(null);
        this.btnDownload.setTag(null);
        this.btnRepeat.setTag(null);
        this.btnShuffle.setTag(null);
        this.btnNext.setTag(null);
        this.btnPlay.setTag(null);
        this.btnAddToPlaylist.setTag(null);
        this.btnLike.setTag(null);
        this.btnShare.setTag(null);
        this.btnMore.setTag(null);
        this.btnQueue.setTag(null);
        this.imgBackground.setTag(null);
        this.imgBackgroundCover.setTag(null);
        this.playerFullContainer.setTag(null);
        this.controllerContainer.setTag(null);
        this.tvSongArtist.setTag(null);
        this.tvSongArtistFull.setTag(null);
        this.tvSongTitle.setTag(null);
        this.tvSongTitleFull.setTag(null);
        this.tvCurrentDuration.setTag(null);
        // setRootTag stores this binding on the root view, where DataBindingUtil.getBinding looks
        // it up.
        setRootTag(root);
        // Makes the first executeBindings fill every view.
        invalidateAll();
    }

    /**
     * Reports true while any dirty bit is still set, reading the flags under the same lock the
     * setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags with the full-rebind bit alone instead of ORing it in. That bit is in
     * every mask executeBindings checks, so all views refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setSong(@Nullable ISong Song) {
        this.mSong = Song;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 3 is the property id that setVariable maps to the song.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Routes a variable id to its setter: 3 to the song and 4 to the listener. Any other id
     * returns false, telling the caller the layout has no such variable. A value of the wrong type
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (3 == variableId) {
            setSong((ISong) variable);
        } else if (4 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step. A setter that runs during this pass
        // therefore sets its bit again and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ISong song = mSong;
        View.OnClickListener clickListener = mClickListener;
        String songSongArtist = null;
        int songSongDuration = 0;
        boolean songDownloadAvailable = false;
        String songSongThumbUrl = null;
        String songSongTitle = null;
        String songDurationString = null;
        int songVISIBLEAndroidViewViewGONE = 0;
        int songDownloadVisibility = 0;

        // 0x5 is the song bit or the full-rebind bit. With a null song the getters are skipped and
        // the defaults stand: duration 0, no download, and null texts and URL.
        if ((dirtyFlags & 0x5L) != 0) {
            if (song != null) {
                songSongArtist = song.getSongArtist();
                songSongDuration = song.getSongDuration();
                songDownloadAvailable = song.downloadAvailable();
                songSongThumbUrl = song.getSongThumbUrl();
                songSongTitle = song.getSongTitle();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (songDownloadAvailable) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (song != null) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // A null song formats a duration of 0. downloadAvailable true makes the download
            // button VISIBLE, otherwise GONE, and the controller container is VISIBLE only for a
            // non-null song.
            songDurationString = DurationFormatter.formatDuration(songSongDuration);
            songDownloadVisibility = songDownloadAvailable ? View.VISIBLE : View.GONE;
            songVISIBLEAndroidViewViewGONE = (song != null) ? View.VISIBLE : View.GONE;
        }
        // 0x6 is the listener bit or the full-rebind bit. All eleven buttons get the same
        // listener, which can tell them apart only by the View it receives.
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnPrevious.setOnClickListener(clickListener);
            this.btnDownload.setOnClickListener(clickListener);
            this.btnRepeat.setOnClickListener(clickListener);
            this.btnShuffle.setOnClickListener(clickListener);
            this.btnNext.setOnClickListener(clickListener);
            this.btnPlay.setOnClickListener(clickListener);
            this.btnAddToPlaylist.setOnClickListener(clickListener);
            this.btnLike.setOnClickListener(clickListener);
            this.btnShare.setOnClickListener(clickListener);
            this.btnMore.setOnClickListener(clickListener);
            this.btnQueue.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.btnDownload.setVisibility(songDownloadVisibility);
            // Both background views load the same thumbnail URL and differ only in the two flags
            // passed to the image adapter.
            ImageBindingAdapter.loadImage(this.imgBackground, songSongThumbUrl, true, true);
            ImageBindingAdapter.loadImage(this.imgBackgroundCover, songSongThumbUrl, false, false);
            this.controllerContainer.setVisibility(songVISIBLEAndroidViewViewGONE);
            TextViewBindingAdapter.setText(this.tvSongArtist, songSongArtist);
            TextViewBindingAdapter.setText(this.tvSongArtistFull, songSongArtist);
            TextViewBindingAdapter.setText(this.tvSongTitle, songSongTitle);
            TextViewBindingAdapter.setText(this.tvSongTitleFull, songSongTitle);
            TextViewBindingAdapter.setText(this.tvCurrentDuration, songDurationString);
        }
    }
}
