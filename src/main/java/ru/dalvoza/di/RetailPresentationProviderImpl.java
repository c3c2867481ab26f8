/*
 * Exposes the loyalty presentation factory from a raw provider and wraps component methods as four
 * providers. Auth and bonus data come from a DataComponentImpl, and config and context from an
 * AppComponent. The four public fields are not assigned in this class, and getRetailPresentation
 * reads only presentationHolder. Each nested get() calls its component every time and throws
 * NullPointerException on null through Dagger's check.
 */
package ru.dalvoza.di;

import android.content.Context;

import appinfo.ApplicationInfo;
import app.di2.AppComponent;
import bonus.BonusRepository;
import javax.inject.Provider;
import ru.dalvoza.data.di.AuthComponent;
import ru.dalvoza.data.di.DataComponentImpl;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.presentation.LoyaltyViewModelImpl;
import com.arkivanov.mvikotlin.core.store.StoreFactory;

public final class RetailPresentationProviderImpl implements RetailPresentationProvider {
    public RetailPresentationProviderImpl.AuthFactory authFactory;
    /**
     * dataProvider yields the BonusRepository and authFactory the AuthDataSource.
     * storeFactoryProvider is the only typed field among these four.
     */
    public RetailPresentationProviderImpl.DataProvider dataProvider;
    public Provider<StoreFactory> storeFactoryProvider;
    public Provider presentationHolder;

    public static final class AuthFactory implements Provider {
        public final AuthComponent appComponent;

        /**
         * Accepts a DataComponentImpl and stores it as an AuthComponent, which is legal because
         * DataComponentImpl is an AuthComponent. DataProvider does the same.
         */
        public AuthFactory(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public Object get() {
            AuthDataSource authDataSource = this.appComponent.authDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(authDataSource);
            return authDataSource;
        }
    }

    public static final class ConfigFactory implements Provider {
        public final AppComponent appComponent;

        public ConfigFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            // ApplicationInfo is read from database() on app.di2.AppComponent.
            ApplicationInfo applicationInfo = this.appComponent.database();
            dagger.internal.Preconditions.checkNotNullFromComponent(applicationInfo);
            return applicationInfo;
        }
    }

    public static final class ContextFactory implements Provider {
        public final AppComponent appComponent;

        public ContextFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            Context context = this.appComponent.context();
            dagger.internal.Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    /**
     * The BonusRepository comes from syriNixDomain on the data component.
     */
    public static final class DataProvider implements Provider {
        public final AuthComponent appComponent;

        public DataProvider(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public Object get() {
            BonusRepository bonusRepository = this.appComponent.syriNixDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(bonusRepository);
            return bonusRepository;
        }
    }

    @Override
    public LoyaltyViewModelImpl.LoyaltyComponentFactory getRetailPresentation() {
        // presentationHolder must be set and must yield a
        // LoyaltyViewModelImpl.LoyaltyComponentFactory, or this throws NullPointerException or
        // ClassCastException.
        return (LoyaltyViewModelImpl.LoyaltyComponentFactory) this.presentationHolder.get();
    }
}
