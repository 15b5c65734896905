/*
 * Declares the Dagger component, marked @PerActivity, that fills ChangePasswordActivity's fields
 * from ChangePasswordModule and AppComponent; DaggerChangePasswordComponent implements it.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.Component;

import wxzd.com.maincostume.dagger.module.ChangePasswordModule;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.base.PerActivity;
import wxzd.com.maincostume.views.avtivity.ChangePasswordActivity;

@PerActivity
@Component(
        dependencies = AppComponent.class,
        modules = ChangePasswordModule.class
)
public interface ChangePasswordComponent {
    void inject(ChangePasswordActivity changePasswordActivity);
}
