/*
 * Lets the component set the presenter field on the exception screen, taking a fresh value from
 * the provider on each call.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;

public final class ProspectExceptionActivity_MembersInjector implements MembersInjector<ProspectExceptionActivity> {
    private final Provider<ProspectEditPresent> mProspectEditPresentProvider;

    public ProspectExceptionActivity_MembersInjector(Provider<ProspectEditPresent> mProspectEditPresentProvider) {
        this.mProspectEditPresentProvider = mProspectEditPresentProvider;
    }

    public static MembersInjector<ProspectExceptionActivity> create(Provider<ProspectEditPresent> mProspectEditPresentProvider) {
        return new ProspectExceptionActivity_MembersInjector(mProspectEditPresentProvider);
    }

    /**
     * Replaces whatever presenter the field already held, so it must run before the screen makes
     * its first request.
     */
    @Override
    public void injectMembers(ProspectExceptionActivity instance) {
        injectMProspectEditPresent(instance, mProspectEditPresentProvider.get());
    }

    public static void injectMProspectEditPresent(ProspectExceptionActivity instance, ProspectEditPresent mProspectEditPresent) {
        instance.mProspectEditPresent = mProspectEditPresent;
    }
}
