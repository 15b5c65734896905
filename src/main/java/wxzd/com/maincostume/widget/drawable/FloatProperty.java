/*
 * Adapts android.util.Property to a primitive float setter: set unboxes the Float and passes it to
 * setValue, which subclasses implement.
 */
package wxzd.com.maincostume.widget.drawable;

import android.util.Property;

public abstract class FloatProperty<T> extends Property<T, Float> {

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    public abstract void setValue(T object, float value);

    @Override
    final public void set(T object, Float value) {
        setValue(object, value);
    }
}
