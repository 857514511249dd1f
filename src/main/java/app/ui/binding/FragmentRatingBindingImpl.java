/*
 * Implements the rating binding with one variable. setClickListener stores the listener, sets its
 * dirty bit under the lock and requests a rebind, and executeBindings then gives the same listener
 * to the negative and positive buttons. The title and rating bar are found by id, and the buttons
 * and root by binding tag, five slots in all.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.alrotro.app.obvivio.R;

public class FragmentRatingBindingImpl extends FragmentRatingBinding {

    /**
     * Puts the title at slot 3 and the rating bar at slot 4 of the five slots that mapBindings
     * fills.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.rating_bar, 4);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    // bit 0: click listener, bit 1: rebind everything
    public long mDirtyFlags = -1L;

    @SuppressWarnings("unchecked")
    public FragmentRatingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    /**
     * Slot 0 is the root layout, slot 1 the positive button and slot 2 the negative one.
     */
    private FragmentRatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[2]
                , (Button) bindings[1]
                , (AppCompatRatingBar) bindings[4]
                , (TextView) bindings[3]
        );
        this.btnNegative.setTag(null);
        this.btnPositive.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Sets only the full-rebind bit, which the 0x3 mask in executeBindings covers.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 4 is the same property id that setVariable maps to the listener.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 4 is known to this layout; any other id returns false.
        if (4 == variableId) {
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
        View.OnClickListener clickListener = mClickListener;

        // 0x3 covers the listener bit and the full-rebind bit. A null listener clears the click
        // handling of both buttons.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnNegative.setOnClickListener(clickListener);
            this.btnPositive.setOnClickListener(clickListener);
        }
    }
}
