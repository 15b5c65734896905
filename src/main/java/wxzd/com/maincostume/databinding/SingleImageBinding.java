/*
 * Exposes the layout's single ImageView as a non-null field that is set once in the constructor,
 * with the view supplied by the subclass.
 */
package wxzd.com.maincostume.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  protected SingleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}
