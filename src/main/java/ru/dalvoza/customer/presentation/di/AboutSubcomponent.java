package ru.dalvoza.customer.presentation.di;

import app.about.AboutPresenter;
import app.about.AboutView;
import device.PresenterModule;
import app.di3.ServiceFactory;
import dagger.android.AndroidInjector;

import ru.dalvoza.customer.presentation.profile.about.AboutFragment;
import ru.dalvoza.presentation.base.BundleArgumentsKt;
import ru.dalvoza.presentation.base.PresenterBindingKt;
import ru.dalvoza.presentation.base.RememberComponentKt;
import providers.DataSourceProvider;
import providers.ProlongComponent;
import providers.ProvidersHelper;

/**
 * Per-fragment graph: the fragment is exposed as AboutView and fed to ServiceFactory to build the
 * AboutPresenter.
 */
public final class AboutSubcomponent implements AndroidInjector {
    public final PresenterModule presenterModule;
    public final DataSourceProvider<AboutView> fragmentProvider;
    public final DataSourceProvider<AboutPresenter> presenterProvider;

    public AboutSubcomponent(CustomerAppComponent component, AboutFragment fragment){
        this.presenterModule = new PresenterModule(component.appScope, 4);
        // The fragment is wrapped as a constant provider so the presenter factory can take it as
        // AboutView.
        this.fragmentProvider = ProvidersHelper.provider(ProlongComponent.of(fragment));
        this.presenterProvider = ProvidersHelper.provider(
            new ServiceFactory(
                presenterModule,
                fragmentProvider,
                3
            )
        );
    }

    @Override
    public final void inject(Object instance) {
        AboutFragment fragment = (AboutFragment) instance;
        // Bundle arguments are consumed before the presenter is bound.
        BundleArgumentsKt.consumeDummy(fragment, new RememberComponentKt());
        PresenterBindingKt.bindPresenter(fragment, presenterProvider.get());
    }
}
