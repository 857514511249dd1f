/*
 * Binds an ISong and one click listener onto the item_song views. Setters store the value, set a
 * dirty bit and request a rebind; executeBindings later takes and clears the bits under the lock
 * and updates only the views those bits cover, so the listener and the song data refresh
 * independently.
 */
package app.music.player.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.shared.image.binding.adapter.util.ImageBindingAdapter;
import app.ui.binding.ItemSongBinding;

import com.alrotro.app.obvivio.model.ISong;

/**
 * Concrete binding of item_song: root (0), thumb (1), title (2), artist (3), download button (4, btn_download).
 */
public class ItemSongBindingImpl extends ItemSongBinding {

    /**
     * Null because every view comes from the bindings array; mapBindings fills its 5 slots from
     * the views' binding tags alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout rootLayout;
    // bit 0: song, bit 1: click listener, bit 2: rebind everything
    private long mDirtyFlags = -1L;

    public ItemSongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemSongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange never has a
        // change to act on.
        super(bindingComponent, root, 0, (ImageButton) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Clearing the tags removes the markers mapBindings read, freeing each view's tag.
        this.btnAddQueue.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imgThumb.setTag(null);
        this.tvArtist.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first binding pass, because mDirtyFlags starts at
            // -1 and invalidateAll then sets 0x4.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is set, yet both masks in executeBindings, 0x5 and 0x6, include it, so a
            // full invalidate refreshes the song views and the listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The field ids are 1 for song and 4 for clickListener, as in ItemQueueBindingImpl.
        if (1 == variableId) {
            setSong((ISong) variable);
        } else if (4 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            // An unknown id returns false, telling the caller this binding has no such variable.
            return false;
        }
        return true;
    }

    public void setSong(@Nullable ISong Song) {
        this.mSong = Song;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags inside the lock means a setter called during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        ISong Song = mSong;
        View.OnClickListener clickListener = mClickListener;
        String songSongThumbUrl = null;
        String songSongArtist = null;
        String songSongTitle = null;

        // Example: after only setSong, dirtyFlags is 0x1; 0x1 & 0x5 is nonzero, so the image and
        // texts update, while 0x1 & 0x6 is 0, so the listeners stay as they were. A null song
        // leaves all three strings null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (Song != null) {
                songSongThumbUrl = Song.getSongThumbUrl();
                songSongArtist = Song.getSongArtist();
                songSongTitle = Song.getSongTitle();
            }
        }
        // The same listener serves the row (play) and the download button; the listener checks the view id.
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnAddQueue.setOnClickListener(clickListener);
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Both flags are true: the thumbnail is centre-cropped, with a light grey box while
            // loading and after a failed load.
            ImageBindingAdapter.loadImage(this.imgThumb, songSongThumbUrl, true, true);
            TextViewBindingAdapter.setText(this.tvArtist, songSongArtist);
            TextViewBindingAdapter.setText(this.tvTitle, songSongTitle);
        }
    }
}
