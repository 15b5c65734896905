/*
 * Fills PauseFragment's @Inject field mAgendaPresent from a Provider. injectMembers takes one
 * AgendaPresent from the provider on each call and passes it to the static injectMAgendaPresent,
 * which can also be called directly with an instance that is already built.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AgendaPresent;

public final class PauseFragment_MembersInjector implements MembersInjector<PauseFragment> {
  private final Provider<AgendaPresent> mAgendaPresentProvider;

  public PauseFragment_MembersInjector(Provider<AgendaPresent> mAgendaPresentProvider) {
    this.mAgendaPresentProvider = mAgendaPresentProvider;
  }

  public static MembersInjector<PauseFragment> create(
      Provider<AgendaPresent> mAgendaPresentProvider) {
    return new PauseFragment_MembersInjector(mAgendaPresentProvider);
  }

  @Override
  public void injectMembers(PauseFragment instance) {
    injectMAgendaPresent(instance, mAgendaPresentProvider.get());
  }

  public static void injectMAgendaPresent(PauseFragment instance, AgendaPresent mAgendaPresent) {
    // Writes the field directly, which compiles because mAgendaPresent is package-private and this
    // class is in the same package.
    instance.mAgendaPresent = mAgendaPresent;
  }
}
