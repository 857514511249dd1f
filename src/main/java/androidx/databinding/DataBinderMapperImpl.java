package androidx.databinding;

/** The root mapper that DataBindingUtil looks up (normally written by the data-binding compiler). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Registers the app's layout mapper, so DataBindingUtil finds the app's bindings through this
   * root.
   */
  DataBinderMapperImpl() {
    addMapper(new app.binding.LayoutBinderMapper());
  }
}
