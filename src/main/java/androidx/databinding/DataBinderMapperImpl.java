/*
 * Merged data-binding mapper that registers the app module's generated mapper when it is
 * constructed.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.lanlebex.jiriri.ui.DataBinderMapperImpl());
  }
}
