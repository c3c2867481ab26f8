/*
 * Injects a SettingsFragment by binding the presenter from presenterProvider. Both provider fields
 * are assigned by SettingsSubcomponentFactory after construction, and they must be set before
 * inject is called.
 */
package ru.dalvoza.customer.presentation.di;

import dagger.android.AndroidInjector;
import javax.inject.Provider;

import ru.dalvoza.customer.presentation.profile.settings.SettingsFragment;
import ru.dalvoza.presentation.base.ConsumeDummyKt;
import ru.dalvoza.presentation.base.PresenterBindingKt;
import ru.dalvoza.presentation.base.RememberComponent;
import settings.SettingsPresenter;
import settings.SettingsView;

public final class SettingsSubcomponent implements AndroidInjector {
    /**
     * Mutable so that the factory can fill it in after construction.
     */
    public Provider<SettingsView> fragmentProvider;
    public Provider<SettingsPresenter> presenterProvider;

    @Override
    public final void inject(Object instance) {
        SettingsFragment fragment = (SettingsFragment) instance;
        ConsumeDummyKt.consumeDummy(fragment, new RememberComponent());
        // Uses the memoized presenter, so injecting more than once binds the same presenter
        // instance.
        PresenterBindingKt.bindPresenter(fragment, presenterProvider.get());
    }
}
