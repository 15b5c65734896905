/*
 * Declares the injector for the return and sign-for screens, a mix of activities and fragments.
 * Each is built from a ReturnModule plus a required AppComponent whose exposed objects feed the
 * module's bindings. Every screen gets its own inject overload, since Dagger sets only the members
 * declared on the parameter's static type and its supertypes. The PerActivity scope means any
 * binding carrying that scope is created once per component instance and reused by every screen
 * injected through that instance.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.Component;

import wxzd.com.maincostume.dagger.module.ReturnModule;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.base.PerActivity;
import wxzd.com.maincostume.views.avtivity.ReturnAddActivity;
import wxzd.com.maincostume.views.avtivity.ReturnCreateActivity;
import wxzd.com.maincostume.views.avtivity.ReturnCreateList2Activity;
import wxzd.com.maincostume.views.avtivity.ReturnCreateListActivity;
import wxzd.com.maincostume.views.avtivity.ReturnDetailActivity;
import wxzd.com.maincostume.views.avtivity.ReturnDetailShowActivity;
import wxzd.com.maincostume.views.avtivity.ReturnExpressActivity;
import wxzd.com.maincostume.views.avtivity.ReturnFahuoActivity;
import wxzd.com.maincostume.views.avtivity.ReturnLizhuActivity;
import wxzd.com.maincostume.views.avtivity.ReturnSignSelectErpActivity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforAddActivity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateActivity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateList1Activity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateList2Activity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateListDetailActivity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateListDetailShowActivity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforList2Activity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforListActivity;
import wxzd.com.maincostume.views.avtivity.ReturnWuliuActivity;
import wxzd.com.maincostume.views.fragment.ReturnDetailFragment;
import wxzd.com.maincostume.views.fragment.ReturnDetailShowFragment;
import wxzd.com.maincostume.views.fragment.ReturnDetailWuliuFragment;
import wxzd.com.maincostume.views.fragment.ReturnManageFragment;
import wxzd.com.maincostume.views.fragment.ReturnSignDetailFragment;
import wxzd.com.maincostume.views.fragment.ReturnSignforCreateList1Fragment;
import wxzd.com.maincostume.views.fragment.ReturnSignforFragment;
import wxzd.com.maincostume.views.fragment.ReturnStatuFragment;

@PerActivity
@Component(
  dependencies = AppComponent.class
  , modules = ReturnModule.class
)
public interface ReturnComponent {
    /**
     * Overloads are resolved at compile time by argument type, so a caller holding only a
     * supertype reference cannot reach these methods; pass the concrete screen.
     */
    void inject(ReturnCreateActivity returnCreateActivity);

    void inject(ReturnExpressActivity returnExpressActivity);

    /**
     * This fragment is injected through the same component type as the activities, so it gets the
     * same ReturnModule bindings.
     */
    void inject(ReturnStatuFragment returnStatuFragment);

    void inject(ReturnFahuoActivity returnFahuoActivity);

    void inject(ReturnLizhuActivity returnLizhuActivity);

    /**
     * The List1 fragment and the List1 activity each have their own overload; injecting one leaves
     * the other untouched.
     */
    void inject(ReturnSignforCreateList1Fragment returnSignforCreateList1Fragment);

    void inject(ReturnSignforCreateActivity returnSignforCreateActivity);

    void inject(ReturnSignforCreateList1Activity returnSignforCreateList1Activity);

    void inject(ReturnSignforCreateList2Activity returnSignforCreateList2Activity);

    void inject(ReturnWuliuActivity returnWuliuActivity);

    void inject(ReturnDetailFragment returnDetailFragment);

    void inject(ReturnManageFragment returnManageFragment);

    void inject(ReturnDetailWuliuFragment returnDetailWuliuFragment);

    /**
     * Adding a return screen needs both a new overload here and an inject call from that screen.
     * Without the call, Dagger leaves its fields unset.
     */
    void inject(ReturnCreateList2Activity returnCreateList2Activity);

    void inject(ReturnSignforFragment returnSignforFragment);

    void inject(ReturnDetailShowFragment returnDetailShowFragment);

    void inject(ReturnCreateListActivity returnCreateListActivity);

    void inject(ReturnDetailActivity returnDetailActivity);

    void inject(ReturnAddActivity returnAddActivity);

    void inject(ReturnSignforListActivity returnSignforListActivity);

    void inject(ReturnSignforAddActivity returnSignforAddActivity);

    void inject(ReturnSignforCreateListDetailActivity returnSignforCreateListDetailActivity);

    /**
     * Near-identical screen names map to separate overloads, so renaming or merging a screen class
     * means updating its overload too.
     */
    void inject(ReturnSignforList2Activity returnSignforList2Activity);

    void inject(ReturnSignforCreateListDetailShowActivity returnSignforCreateListDetailShowActivity);

    void inject(ReturnSignDetailFragment returnSignDetailFragment);

    void inject(ReturnDetailShowActivity returnDetailShowActivity);

    void inject(ReturnSignSelectErpActivity returnSignSelectErpActivity);
}
