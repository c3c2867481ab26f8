/*
 * Builds the About fragment's injector: memoized providers for the fragment, used as the view, and
 * for an AboutPresenterImpl wired to that view, which inject then binds to the fragment.
 */
package ru.dalvoza.customer.presentation.di;

import app.about.AboutPresenter;
import app.about.AboutView;
import app.about.AboutPresenterImpl;
import app.about.ResourceProvider;
import ru.dalvoza.presentation.base.ViewHolderBaseKt;
import dagger.android.AndroidInjector;

import ru.dalvoza.customer.presentation.profile.about.AboutFragment;
import ru.dalvoza.presentation.base.ConsumeDummyKt;
import ru.dalvoza.presentation.base.PresenterBindingKt;
import ru.dalvoza.presentation.base.RememberComponent;
import javax.inject.Provider;
import dagger.internal.InstanceFactory;
import dagger.internal.DoubleCheck;

/**
 * Per-fragment graph: the fragment is exposed as AboutView, and the AboutPresenter is built over
 * the fragment's resources with that view.
 */
public final class AboutSubcomponent implements AndroidInjector {
    public final Provider<AboutView> fragmentProvider;
    public final Provider<AboutPresenter> presenterProvider;

    public AboutSubcomponent(CustomerAppComponent component, AboutFragment fragment){
        // Memoized, so every request returns this same fragment instance.
        this.fragmentProvider = DoubleCheck.provider(InstanceFactory.create(fragment));
        // The lambda runs only on the first get, so requireContext is called at injection time and
        // not when the subcomponent is built; DoubleCheck then keeps one presenter for this
        // injector.
        this.presenterProvider = DoubleCheck.provider((Provider<AboutPresenter>) () -> {
            AboutPresenterImpl presenter = new AboutPresenterImpl(new ResourceProvider(fragment.requireContext()));
            // The view is attached before the presenter is returned, so anything that receives it
            // already has its view.
            ViewHolderBaseKt.injectView(presenter, fragmentProvider.get());
            return presenter;
        });
    }

    @Override
    public final void inject(Object instance) {
        AboutFragment fragment = (AboutFragment) instance;
        ConsumeDummyKt.consumeDummy(fragment, new RememberComponent());
        // Binding happens after consumeDummy, following the same order as SettingsSubcomponent.
        PresenterBindingKt.bindPresenter(fragment, presenterProvider.get());
    }
}
