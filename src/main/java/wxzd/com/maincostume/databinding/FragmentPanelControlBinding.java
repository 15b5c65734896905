/*
 * Typed binding for fragment_panel_control that exposes its one RecyclerView as a final field. The
 * static inflate() delegates to DataBindingUtil, which inflates the layout and returns the
 * matching binding object.
 */
package wxzd.com.maincostume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import wxzd.com.maincostume.R;

public abstract class FragmentPanelControlBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvControlPanel;

  protected FragmentPanelControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvControlPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once at construction and final, so callers can hold the reference for the binding's
    // lifetime.
    this.rvControlPanel = rvControlPanel;
  }

  @NonNull
  public static FragmentPanelControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout parameters and the returned view is
    // not added to it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_panel_control, root, attachToRoot);
  }
}
