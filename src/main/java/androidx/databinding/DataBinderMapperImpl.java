/*
 * Supplies the root data-binding mapper; its constructor registers the app package's mapper with
 * the merged mapper.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates; it merges the app module's mapper, whose dependencies
 * bring in the core and base adapter mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.tallevel.app.DataBinderMapperImpl());
  }
}
