/*
 * Creates the BonusHistoryFragment injector from the stored component and the given fragment.
 */
package ru.dalvoza.customer.presentation.di;

import java.util.Objects;

import dagger.android.AndroidInjector;

import ru.dalvoza.customer.presentation.profile.bonus.BonusHistoryFragment;

public final class BonusHistorySubcomponentFactory implements AndroidInjector.Factory {

    public final CustomerAppComponent component;

    public BonusHistorySubcomponentFactory(CustomerAppComponent component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object fragment) {
        // Non-null is checked first; a fragment of the wrong type fails at the cast with
        // ClassCastException.
        Objects.requireNonNull(fragment);
        return new BonusHistoryFragmentInjector(component, (BonusHistoryFragment) fragment);
    }
}
