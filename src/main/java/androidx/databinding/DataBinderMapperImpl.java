/*
 * Registers the app module's binding mapper so that binding lookups reach it.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new wxzd.com.maincostume.DataBinderMapperImpl());
  }
}
