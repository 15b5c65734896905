/*
 * Concrete binding for the panel-control fragment. The constructor finds rvControlPanel by id once
 * and passes it up to be kept. The layout declares no variables or expressions, so every binding
 * callback either does nothing or returns false.
 */
package wxzd.com.maincostume.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import wxzd.com.maincostume.R;

public class FragmentPanelControlBindingImpl extends FragmentPanelControlBinding {
  public FragmentPanelControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed local fields; the RecyclerView is resolved from the inflated root by its id.
    super(bindingComponent, root, 0, root.findViewById(R.id.rvControlPanel));
    root.setTag(null);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Always false, because this layout has no bindable variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
