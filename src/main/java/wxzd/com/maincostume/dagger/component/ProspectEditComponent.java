/*
 * Declares one injector for a group of activities and two fragments that share ProspectEditModule.
 * The builder needs that module and an AppComponent, and objects exposed by the AppComponent are
 * available to the module's bindings. Each screen has its own overload because Dagger sets only
 * the members of the declared parameter type.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.Component;

import wxzd.com.maincostume.dagger.module.ProspectEditModule;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.base.PerActivity;
import wxzd.com.maincostume.views.avtivity.AddLogActivity;
import wxzd.com.maincostume.views.avtivity.CallLogActivity;
import wxzd.com.maincostume.views.avtivity.FinishAuditActivity;
import wxzd.com.maincostume.views.avtivity.InstallAuditActivity;
import wxzd.com.maincostume.views.avtivity.InstallDetailActivity;
import wxzd.com.maincostume.views.avtivity.ProspectContactActivity;
import wxzd.com.maincostume.views.avtivity.ProspectDetailActivity;
import wxzd.com.maincostume.views.avtivity.ProspectExceptionActivity;
import wxzd.com.maincostume.views.avtivity.ProspectPersonActivity;
import wxzd.com.maincostume.views.avtivity.ProspectSignActivity;
import wxzd.com.maincostume.views.avtivity.ProspectSureActivity;
import wxzd.com.maincostume.views.fragment.InstallStartFragment;
import wxzd.com.maincostume.views.fragment.ProspectStartFragment;

@PerActivity
@Component(
        dependencies = AppComponent.class
        , modules = ProspectEditModule.class
)
public interface ProspectEditComponent {

    /**
     * Adding a screen to this group needs a new overload here and an inject call from that screen;
     * without the call, Dagger leaves its fields unset.
     */
    void inject(AddLogActivity addLogActivity);

    void inject(ProspectContactActivity prospectContactActivity);

    void inject(ProspectPersonActivity prospectPersonActivity);

    void inject(InstallDetailActivity installDetailActivity);

    void inject(CallLogActivity callLogActivity);

    void inject(ProspectSureActivity prospectSureActivity);

    void inject(ProspectExceptionActivity prospectExceptionActivity);

    void inject(ProspectDetailActivity prospectDetailActivity);

    void inject(InstallAuditActivity installAuditActivity);

    void inject(FinishAuditActivity finishAuditActivity);

    /**
     * Fragments use the same component type as the activities. PerActivity-scoped bindings are
     * shared between a fragment and an activity only when both are injected by the same component
     * instance.
     */
    void inject(ProspectStartFragment prospectStartFragment);

    void inject(InstallStartFragment installStartFragment);

    void inject(ProspectSignActivity prospectSignActivity);
}
