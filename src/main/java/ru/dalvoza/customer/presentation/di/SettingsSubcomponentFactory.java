/*
 * Builds a SettingsSubcomponent by wiring its two providers around the given fragment; the
 * fragment provider is assigned first because the presenter provider is built on top of it.
 */
package ru.dalvoza.customer.presentation.di;

import java.util.Objects;

import dagger.android.AndroidInjector;
import dagger.internal.InstanceFactory;
import dagger.internal.DoubleCheck;

import ru.dalvoza.customer.presentation.profile.settings.SettingsFragment;

public final class SettingsSubcomponentFactory implements AndroidInjector.Factory {

    public SettingsSubcomponentFactory() {
    }

    @Override
    public final AndroidInjector create(Object fragment) {
        Objects.requireNonNull(fragment);
        SettingsSubcomponent component = new SettingsSubcomponent();
        // Memoized, so the presenter side and any other user see the same fragment.
        component.fragmentProvider = DoubleCheck.provider(InstanceFactory.create((SettingsFragment) fragment));
        // The presenter is created through an InstanceProvider over the fragment provider, and
        // DoubleCheck keeps the first result for this subcomponent.
        component.presenterProvider = DoubleCheck.provider((javax.inject.Provider) new InstanceProvider(component.fragmentProvider, 1));
        return component;
    }
}
