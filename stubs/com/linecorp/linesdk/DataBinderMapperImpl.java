// Stand-in of the LINE SDK's generated data-binding mapper (the SDK is not served): maps the SDK's two
// open-chat layouts to the app's copy of their binding classes (ui.binding), as the SDK's own mapper does.
package com.linecorp.linesdk;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import jp.lanlebex.jiriri.R;
import ui.binding.OpenChatInfoFragmentBindingImpl;
import ui.binding.ProfileInfoFragmentBindingImpl;

/**
 * Lacks collectDependencies, so the base class's empty list applies, whereas a generated library
 * mapper returns the androidx baseAdapters mapper there.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_OPENCHATINFOFRAGMENT = 1;
  private static final int LAYOUT_PROFILEINFOFRAGMENT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);
  private static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<String, Integer>(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.open_chat_info_fragment, LAYOUT_OPENCHATINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_info_fragment, LAYOUT_PROFILEINFOFRAGMENT);
    LAYOUT_TAGS.put("layout/open_chat_info_fragment_0", R.layout.open_chat_info_fragment);
    LAYOUT_TAGS.put("layout/profile_info_fragment_0", R.layout.profile_info_fragment);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_OPENCHATINFOFRAGMENT:
          if ("layout/open_chat_info_fragment_0".equals(tag)) {
            return new OpenChatInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for open_chat_info_fragment is invalid. Received: " + tag);
        case LAYOUT_PROFILEINFOFRAGMENT:
          if ("layout/profile_info_fragment_0".equals(tag)) {
            return new ProfileInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_info_fragment is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LAYOUT_TAGS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Names only id 0 and gives null for any other, whereas the generated mapper looks each id up
    // in its table of the module's bindable names.
    return localId == 0 ? "_all" : null;
  }
}
