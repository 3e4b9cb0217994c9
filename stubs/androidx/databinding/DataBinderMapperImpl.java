// Stand-in for the mapper the data-binding compiler generates: it hands the app's layouts to the
// app's own mapper, AppDataBinderMapper.
package androidx.databinding;

/** DataBindingUtil's static initializer does {@code new androidx.databinding.DataBinderMapperImpl()}. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jallerio.AppDataBinderMapper());
    }
}
