/*
 * Abstract binding type for the panel-control activity layout; it exposes no views and declares no
 * variables.
 */
package wxzd.com.maincostume.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPanelControlBinding extends ViewDataBinding {
  protected ActivityPanelControlBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
