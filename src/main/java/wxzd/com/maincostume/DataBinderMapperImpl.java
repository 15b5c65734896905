/*
 * Maps four layout resources to their generated binding classes for the data-binding runtime.
 * getDataBinder turns a layout id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP, checks
 * the root view's tag and builds the matching binding; getLayoutId goes the other way, from tag to
 * layout id, and convertBrIdToString turns a variable id into its name. All three lookups are
 * filled by static initialisers and only read afterwards. collectDependencies adds the library's
 * base-adapters mapper.
 */
package wxzd.com.maincostume;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wxzd.com.maincostume.databinding.ActivityPanelControlBindingImpl;
import wxzd.com.maincostume.databinding.FragmentPanelControlBindingImpl;
import wxzd.com.maincostume.databinding.ItemListSaleAfterBindingImpl;
import wxzd.com.maincostume.databinding.SingleImageBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYPANELCONTROL = 1;

  private static final int LAYOUT_FRAGMENTPANELCONTROL = 2;

  private static final int LAYOUT_ITEMLISTSALEAFTER = 3;

  private static final int LAYOUT_SINGLEIMAGE = 4;

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these four.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_panel_control, LAYOUT_ACTIVITYPANELCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panel_control, LAYOUT_FRAGMENTPANELCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_sale_after, LAYOUT_ITEMLISTSALEAFTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_image, LAYOUT_SINGLEIMAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout skips all checks and falls through to the null below.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names the layout file and variant; without it no binding class can be chosen, so
      // this fails loudly instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPANELCONTROL: {
          // Only this exact tag is accepted; any other variant of the same layout, such as one
          // ending in "_1", is rejected with an exception.
          if ("layout/activity_panel_control_0".equals(tag)) {
            return new ActivityPanelControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_panel_control is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPANELCONTROL: {
          if ("layout/fragment_panel_control_0".equals(tag)) {
            return new FragmentPanelControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_panel_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSALEAFTER: {
          if ("layout/item_list_sale_after_0".equals(tag)) {
            return new ItemListSaleAfterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_sale_after is invalid. Received: " + tag);
        }
        case  LAYOUT_SINGLEIMAGE: {
          if ("layout/single_image_0".equals(tag)) {
            return new SingleImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for single_image is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // None of the four layouts has a multi-root form, so once the tag check passes this method
    // returns null on every path.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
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
    // An unknown tag gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * These numbers must stay equal to the fields of BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "isService");
      sKeys.put(3, "itemClick");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder accepts, so both directions agree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_panel_control_0", wxzd.com.maincostume.R.layout.activity_panel_control);
      sKeys.put("layout/fragment_panel_control_0", wxzd.com.maincostume.R.layout.fragment_panel_control);
      sKeys.put("layout/item_list_sale_after_0", wxzd.com.maincostume.R.layout.item_list_sale_after);
      sKeys.put("layout/single_image_0", wxzd.com.maincostume.R.layout.single_image);
    }
  }
}
