/*
 * Exposes the order details navigation factory, held in a raw provider, and defines seven small
 * providers. They pull auth, common and profile sources from a DataComponentImpl, and config,
 * context, dispatchers and schedulers from an AppComponent. getOrderDetails reads only
 * presentationHolder, at call time. Each nested provider returns Object and applies Dagger's null
 * check, so a component that returns null makes get() throw NullPointerException.
 */
package ru.dalvoza.di;

import android.content.Context;

import appinfo.ApplicationInfo;
import app.di2.AppComponent;
import javax.inject.Provider;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.data.di.AuthComponent;
import ru.dalvoza.data.di.DataComponentImpl;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.common.CommonDataSource;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.presentation.NavigationGroupViewModelImpl;
import ru.dalvoza.presentation.referral.GetWebHostFactory;
import ru.dalvoza.presentation.referral.ReferralLinkFactoryFactory;
import com.arkivanov.mvikotlin.core.store.StoreFactory;

public final class OrderDetailsProviderImpl implements OrderDetailsProvider {
    /**
     * None of these six fields is assigned in this class, and each stays null until set.
     */
    public OrderDetailsProviderImpl.ConfigFactory configFactory;
    /**
     * This field holds an RxFactory, which yields CoroutineDispatchers.
     */
    public RxFactory authComponent;
    public ReferralLinkFactoryFactory referralFactory;
    public GetWebHostFactory referralPresenterFactory;
    public Provider presentationHolder;
    public Provider<StoreFactory> rxSchedulerProvider;

    public static final class AuthProvider implements Provider {
        public final AuthComponent appComponent;

        /**
         * Takes the concrete DataComponentImpl but keeps it as an AuthComponent, which compiles
         * only because DataComponentImpl is an AuthComponent. CommonProvider and ProfileProvider
         * do the same.
         */
        public AuthProvider(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public Object get() {
            AuthDataSource authDataSource = this.appComponent.authDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(authDataSource);
            return authDataSource;
        }
    }

    public static final class CommonProvider implements Provider {
        public final AuthComponent appComponent;

        public CommonProvider(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public Object get() {
            // Common data comes from commonDomain() and is asked for anew on each get().
            CommonDataSource commonDataSource = this.appComponent.commonDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(commonDataSource);
            return commonDataSource;
        }
    }

    public static final class ConfigFactory implements Provider {
        public final AppComponent appComponent;

        public ConfigFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            // Config is read through the component's database() method.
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
            // The context comes from the AppComponent and is checked non-null on each call.
            Context context = this.appComponent.context();
            dagger.internal.Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    public static final class ProfileProvider implements Provider {
        public final AuthComponent appComponent;

        public ProfileProvider(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public Object get() {
            // The profile source comes from profileDomain().
            ProfileDataSource profileDataSource = this.appComponent.profileDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(profileDataSource);
            return profileDataSource;
        }
    }

    public static final class RxFactory implements Provider {
        public final AppComponent appComponent;

        public RxFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            // RxFactory and RxProvider read different things: this one returns
            // CoroutineDispatchers from rxBus(), and RxProvider returns RxSchedulers from
            // eventBus().
            CoroutineDispatchers coroutineDispatchers = this.appComponent.rxBus();
            dagger.internal.Preconditions.checkNotNullFromComponent(coroutineDispatchers);
            return coroutineDispatchers;
        }
    }

    public static final class RxProvider implements Provider {
        public final AppComponent appComponent;

        public RxProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            RxSchedulers rxSchedulers = this.appComponent.eventBus();
            dagger.internal.Preconditions.checkNotNullFromComponent(rxSchedulers);
            return rxSchedulers;
        }
    }

    @Override
    public NavigationGroupViewModelImpl.Factory getOrderDetails() {
        // presentationHolder must be set and must yield a NavigationGroupViewModelImpl.Factory. An
        // unset field throws NullPointerException, and a value of another type throws
        // ClassCastException.
        return (NavigationGroupViewModelImpl.Factory) this.presentationHolder.get();
    }
}
