package androidx.databinding;

/** Normally written by the data-binding compiler; the app has no instance binding adapters. */
public interface DataBindingComponent {
}
