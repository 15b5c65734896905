/*
 * Declares one injector shared by the inventory screens. It is built from an InventoryModule and a
 * required AppComponent, so all five screens draw their dependencies from the same module
 * bindings. Any PerActivity-scoped binding is shared only among screens injected by the same
 * component instance.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.Component;

import wxzd.com.maincostume.dagger.module.InventoryModule;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.base.PerActivity;
import wxzd.com.maincostume.views.avtivity.InventoryActivity;
import wxzd.com.maincostume.views.avtivity.InventoryClientActivity;
import wxzd.com.maincostume.views.avtivity.InventoryPileImageActivity;
import wxzd.com.maincostume.views.avtivity.PileInventoryActivity;
import wxzd.com.maincostume.views.avtivity.UprightInventoryActivity;

@PerActivity
@Component(
        dependencies = AppComponent.class
        , modules = InventoryModule.class
)
public interface InventoryComponent {

    void inject(InventoryActivity inventoryActivity);

    void inject(PileInventoryActivity pileInventoryActivity);

    void inject(UprightInventoryActivity uprightInventoryActivity);

    /**
     * Each overload is chosen by the argument's static type at compile time, so callers must pass
     * the concrete screen.
     */
    void inject(InventoryClientActivity inventoryClientActivity);

    void inject(InventoryPileImageActivity inventoryPileImageActivity);
}
