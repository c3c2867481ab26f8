package ru.dalvoza.di;

import android.content.Context;

import appinfo.ApplicationInfo;
import application.AppComponentImpl;
import inject.DataSourceProvider;
import inject.ProlongComponent;
import ru.dalvoza.data.di.AuthComponent;
import ru.dalvoza.data.di.DataComponentImpl;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.presentation.NameSuggestionsViewModelImpl;
import store.StoreFactory;

/**
 * Holds the wiring for the tasks presentation. The fields are assigned after construction.
 */
public final class TasksPresentationProviderImpl implements TasksPresentationProvider {
    public TasksPresentationProviderImpl.ProfileProvider profileComponent;
    public DataSourceProvider<StoreFactory> rxSchedulerProvider;
    public ProlongComponent contextHolder;

    /**
     * Each nested provider resolves its value on every get() and passes it through
     * io.sentry.config.b_2.h before returning it. No instance is cached here.
     */
    public static final class ConfigFactory implements DataSourceProvider {
        public final app.AppComponent appComponent;

        public ConfigFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            ApplicationInfo applicationInfo = this.appComponent.getDatabase();
            dagger.internal.Preconditions.checkNotNullFromComponent(applicationInfo);
            return applicationInfo;
        }
    }

    public static final class ContextFactory implements DataSourceProvider {
        public final app.AppComponent appComponent;

        public ContextFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            Context context = this.appComponent.getContext();
            dagger.internal.Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    public static final class ProfileProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public ProfileProvider(DataComponentImpl dataComponentImpl) {
            this.appComponent = dataComponentImpl;
        }

        @Override
        public Object get() {
            // The profile data source comes from profileDomain on the data component.
            ProfileDataSource profileDataSource = this.appComponent.profileDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(profileDataSource);
            return profileDataSource;
        }
    }

    /**
     * Casts contextHolder.instance to NameSuggestionsViewModelImpl.Factory. A different type fails
     * with ClassCastException.
     */
    @Override
    public NameSuggestionsViewModelImpl.Factory getTasksPresentation() {
        return (NameSuggestionsViewModelImpl.Factory) this.contextHolder.instance;
    }
}
