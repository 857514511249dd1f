/*
 * Declares the rating dialog's data binding: two buttons and one click listener variable. The
 * setter is implemented in FragmentRatingBindingImpl, and inflate builds the binding from
 * R.layout.fragment_rating.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrotro.app.obvivio.R;

public abstract class FragmentRatingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * Given to both buttons once the implementation rebinds; unlike the other bindings here, this
   * class has no getter for it.
   */
  public View.OnClickListener mClickListener;

  /**
   * Only the two buttons are kept; the rating bar and the title view are accepted as parameters
   * but not stored.
   */
  public FragmentRatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNegative, Button btnPositive, AppCompatRatingBar ratingBar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentRatingBinding>inflateInternal(inflater, R.layout.fragment_rating, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
