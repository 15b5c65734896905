/*
 * Fills MyFragment's mMyPresent field from a Provider: create wraps the provider, and each
 * injectMembers call takes one value from it and passes it to injectMMyPresent.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.MyPresent;

public final class MyFragment_MembersInjector implements MembersInjector<MyFragment> {
  private final Provider<MyPresent> mMyPresentProvider;

  public MyFragment_MembersInjector(Provider<MyPresent> mMyPresentProvider) {
    this.mMyPresentProvider = mMyPresentProvider;
  }

  public static MembersInjector<MyFragment> create(Provider<MyPresent> mMyPresentProvider) {
    return new MyFragment_MembersInjector(mMyPresentProvider);
  }

  @Override
  public void injectMembers(MyFragment instance) {
    injectMMyPresent(instance, mMyPresentProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must stay in MyFragment's package.
   */
  public static void injectMMyPresent(MyFragment instance, MyPresent mMyPresent) {
    instance.mMyPresent = mMyPresent;
  }
}
