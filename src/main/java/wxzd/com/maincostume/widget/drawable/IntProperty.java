/*
 * Adapts android.util.Property to a primitive int setter: set unboxes the Integer and passes it to
 * setValue, which subclasses implement.
 */
package wxzd.com.maincostume.widget.drawable;

import android.util.Property;

public abstract class IntProperty<T> extends Property<T, Integer> {

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    public abstract void setValue(T object, int value);

    @Override
    final public void set(T object, Integer value) {
        setValue(object, value);
    }
}
