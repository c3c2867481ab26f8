package ru.dalvoza.customer.presentation.di;

import dagger.android.AndroidInjector;
import providers.DataSourceProvider;

import ru.dalvoza.customer.presentation.profile.settings.SettingsFragment;
import ru.dalvoza.presentation.base.BundleArgumentsKt;
import ru.dalvoza.presentation.base.PresenterBindingKt;
import ru.dalvoza.presentation.base.RememberComponentKt;
import settings.SettingsPresenter;
import settings.SettingsView;

/**
 * Fields stay null until SettingsSubcomponentFactory fills them; inject before that throws
 * NullPointerException.
 */
public final class SettingsSubcomponent implements AndroidInjector {
    public DataSourceProvider<SettingsView> fragmentProvider;
    public DataSourceProvider<SettingsPresenter> presenterProvider;

    @Override
    public final void inject(Object instance) {
        SettingsFragment fragment = (SettingsFragment) instance;
        // Bundle arguments are consumed before the presenter is bound.
        BundleArgumentsKt.consumeDummy(fragment, new RememberComponentKt());
        PresenterBindingKt.bindPresenter(fragment, presenterProvider.get());
    }
}
