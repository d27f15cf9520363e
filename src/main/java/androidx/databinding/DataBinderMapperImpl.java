package androidx.databinding;

/** The app-level merged mapper that DataBindingUtil loads by name (normally generated). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.privalix.androidnativermg.DataBinderMapperImpl());
    }
}
