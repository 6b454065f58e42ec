/*
 * A merged mapper whose only delegate is the app module's mapper, added once at construction.
 */
package androidx.databinding;

/**
 * The app's root binder mapper (the data-binding compiler would generate it): DataBindingUtil
 * loads it by this name and it hands every layout to the app module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.peltenia.video.DataBinderMapperImpl());
  }
}
