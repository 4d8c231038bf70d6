// Written by hand: the data binding compiler generates this class in real builds; DataBindingUtil creates it.
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: it holds the app's mapper and, through it and directly, the video
 * library's, so the bindings of both inflate. Each mapper class is added only once.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.app.sugarcosmetics.AppDataBinderMapper());
    addMapper(new com.velsalin.fireworklibrary.DataBinderMapperImpl());
  }
}
