/*
 * Implements the queue row binding with three variables, each owning one dirty bit, plus a
 * full-rebind bit. Setters store the value, set their bit under the lock and request a rebind.
 * executeBindings copies and clears the bits, then updates only the view groups whose mask
 * matches. The song fills the thumbnail and texts, the downloaded flag picks the text colors and
 * the remove button's visibility, and the listener goes to both the button and the row.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;

import app.shared.image.binding.adapter.util.ImageBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alrotro.app.obvivio.R;
import com.alrotro.app.obvivio.model.ISong;

public class ItemQueueBindingImpl extends ItemQueueBinding {

    /**
     * Null because every view in this layout is located by its binding tag rather than by id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    // bit 0: song, bit 1: downloaded, bit 2: click listener, bit 3: rebind everything
    public long mDirtyFlags = -1L;

    @SuppressWarnings("unchecked")
    public ItemQueueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    /**
     * Slot 0 is the root, 1 the thumbnail, 2 the title, 3 the artist and 4 the remove button.
     */
    private ItemQueueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageButton) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.btnRemove.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, 0x8, which every mask in executeBindings includes.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public void setSong(@Nullable ISong Song) {
        this.mSong = Song;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the property id that setVariable maps to the song.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setDownloaded(boolean Downloaded) {
        this.mDownloaded = Downloaded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 2 is the property id that setVariable maps to the downloaded flag.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Routes ids 1, 2 and 4 to their setters and returns false for any other id. For id 2 the
     * value is unboxed from Boolean, so passing null throws NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setSong((ISong) variable);
        } else if (2 == variableId) {
            setDownloaded((Boolean) variable);
        } else if (4 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ISong Song = mSong;
        boolean Downloaded = mDownloaded;
        View.OnClickListener clickListener = mClickListener;
        String songSongThumbUrl = null;
        String songSongArtist = null;
        String songSongTitle = null;
        int downloadedVISIBLEINVISIBLE = 0;
        int downloadedTextColorColorPrimaryColorSongTitle = 0;
        int downloadedTextColorColorPrimaryColorSongInfo = 0;

        // 0x9 is the song bit or the full-rebind bit; a null song leaves the URL and the texts
        // null.
        if ((dirtyFlags & 0x9L) != 0) {
            if (Song != null) {
                songSongThumbUrl = Song.getSongThumbUrl();
                songSongArtist = Song.getSongArtist();
                songSongTitle = Song.getSongTitle();
            }
        }
        // 0xa is the downloaded bit or the full-rebind bit. The colors are resolved from the root
        // view's context each time this block runs.
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (Downloaded) {
                    dirtyFlags |= 0x20L | 0x80L | 0x200L;
                } else {
                    dirtyFlags |= 0x10L | 0x40L | 0x100L;
                }
            }
            // Downloaded true gives colorPrimary for both title and artist, and INVISIBLE for the
            // remove button, which keeps its space in the layout. False gives colorSongTitle,
            // colorSongInfo and VISIBLE.
            downloadedTextColorColorPrimaryColorSongTitle = Downloaded ? ContextCompat.getColor(getRoot().getContext(), R.color.colorPrimary) : ContextCompat.getColor(getRoot().getContext(), R.color.colorSongTitle);
            downloadedTextColorColorPrimaryColorSongInfo = Downloaded ? ContextCompat.getColor(getRoot().getContext(), R.color.colorPrimary) : ContextCompat.getColor(getRoot().getContext(), R.color.colorSongInfo);
            downloadedVISIBLEINVISIBLE = Downloaded ? View.INVISIBLE : View.VISIBLE;
        }
        // 0xc is the listener bit or the full-rebind bit. The row and its remove button share one
        // listener, which receives the clicked View.
        if ((dirtyFlags & 0xcL) != 0) {
            this.btnRemove.setOnClickListener(clickListener);
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.btnRemove.setVisibility(downloadedVISIBLEINVISIBLE);
            this.tvArtist.setTextColor(downloadedTextColorColorPrimaryColorSongInfo);
            this.tvTitle.setTextColor(downloadedTextColorColorPrimaryColorSongTitle);
        }
        // Text colors and texts are set under separate masks, so a change to the downloaded flag
        // alone leaves the current title and artist in place.
        if ((dirtyFlags & 0x9L) != 0) {
            ImageBindingAdapter.loadImage(this.imgThumb, songSongThumbUrl, true, true);
            TextViewBindingAdapter.setText(this.tvArtist, songSongArtist);
            TextViewBindingAdapter.setText(this.tvTitle, songSongTitle);
        }
    }
}
