/*
 * Exposes the name suggestions view model factory and wraps component methods as three providers:
 * profile from a DataComponentImpl, and config and context from an AppComponent. The fields are
 * not assigned in this class. Each provider's get() calls its component anew and applies Dagger's
 * null check.
 */
package ru.dalvoza.di;

import android.content.Context;

import appinfo.ApplicationInfo;
import app.di2.AppComponent;
import javax.inject.Provider;
import ru.dalvoza.data.di.AuthComponent;
import ru.dalvoza.data.di.DataComponentImpl;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.presentation.NameSuggestionsViewModelImpl;
import com.arkivanov.mvikotlin.core.store.StoreFactory;

public final class TasksPresentationProviderImpl implements TasksPresentationProvider {
    /**
     * profileComponent holds the ProfileProvider, rxSchedulerProvider is typed to StoreFactory,
     * and contextHolder is raw.
     */
    public TasksPresentationProviderImpl.ProfileProvider profileComponent;
    public Provider<StoreFactory> rxSchedulerProvider;
    public Provider contextHolder;

    public static final class ConfigFactory implements Provider {
        public final AppComponent appComponent;

        public ConfigFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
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

    public static final class ProfileProvider implements Provider {
        public final AuthComponent appComponent;

        /**
         * Takes a DataComponentImpl but keeps it as an AuthComponent, and calls only
         * profileDomain() on it.
         */
        public ProfileProvider(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public Object get() {
            ProfileDataSource profileDataSource = this.appComponent.profileDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(profileDataSource);
            return profileDataSource;
        }
    }

    @Override
    public NameSuggestionsViewModelImpl.Factory getTasksPresentation() {
        // The result comes from contextHolder, cast to NameSuggestionsViewModelImpl.Factory. An
        // unset field or a value of another type makes this throw.
        return (NameSuggestionsViewModelImpl.Factory) this.contextHolder.get();
    }
}
