package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates by name. It adds the app's mapper; the mappers of
 * the libraries come in through that mapper's collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Without this line no layout of the app would get a binding, since every other mapper is
    // reached through this one.
    addMapper(new com.bralarex.phone.DataBinderMapperImpl());
  }
}
