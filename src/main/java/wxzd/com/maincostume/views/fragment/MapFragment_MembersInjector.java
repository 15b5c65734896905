/*
 * Dagger members injector that assigns a MapPresent from the supplied Provider to MapFragment's
 * package-private mainPresent field. injectMembers fetches one instance per call, and the static
 * injectMainPresent accepts an instance already obtained.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.MapPresent;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<MapPresent> mainPresentProvider;

  public MapFragment_MembersInjector(Provider<MapPresent> mainPresentProvider) {
    this.mainPresentProvider = mainPresentProvider;
  }

  public static MembersInjector<MapFragment> create(Provider<MapPresent> mainPresentProvider) {
    return new MapFragment_MembersInjector(mainPresentProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    injectMainPresent(instance, mainPresentProvider.get());
  }

  public static void injectMainPresent(MapFragment instance, MapPresent mainPresent) {
    instance.mainPresent = mainPresent;
  }
}
