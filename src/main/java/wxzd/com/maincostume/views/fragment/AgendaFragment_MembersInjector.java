/*
 * Supplies an AgendaPresent to an AgendaFragment by assigning its mAgendaPresent field. The
 * Provider is kept from construction, and injectMembers fetches one instance for each call and
 * passes it to the static setter.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AgendaPresent;

public final class AgendaFragment_MembersInjector implements MembersInjector<AgendaFragment> {
  private final Provider<AgendaPresent> mAgendaPresentProvider;

  public AgendaFragment_MembersInjector(Provider<AgendaPresent> mAgendaPresentProvider) {
    this.mAgendaPresentProvider = mAgendaPresentProvider;
  }

  public static MembersInjector<AgendaFragment> create(
      Provider<AgendaPresent> mAgendaPresentProvider) {
    return new AgendaFragment_MembersInjector(mAgendaPresentProvider);
  }

  @Override
  public void injectMembers(AgendaFragment instance) {
    // Each call takes a new value from the Provider; whether it is the same instance depends on
    // the Provider's scope.
    injectMAgendaPresent(instance, mAgendaPresentProvider.get());
  }

  public static void injectMAgendaPresent(AgendaFragment instance, AgendaPresent mAgendaPresent) {
    instance.mAgendaPresent = mAgendaPresent;
  }
}
