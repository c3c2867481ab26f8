/*
 * Holds an appcore.AppComponent and an AuthComponent, and exposes one provider built from each:
 * RxSchedulers from getRxSchedulers() and TaskDataSource from getTaskDataSource(). Both providers
 * are raw, so get() returns Object, and neither one caches; each call goes to the parent and
 * null-checks the result. createTaskScope hands this component to a new ReturnsUnpackProvider on
 * every call.
 */
package ru.dalvoza.di;

import javax.inject.Provider;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.task.TaskDataSource;

public final class TaskComponent {

    /**
     * Self-reference, assigned first in the constructor and passed to each task scope.
     */
    public final TaskComponent component;

    /**
     * This is the appcore.AppComponent type, which differs from the app.di2.AppComponent used by
     * the other components in this package.
     */
    public final appcore.AppComponent appComponent;
    public final ru.dalvoza.data.di.AuthComponent dataComponent;
    public final RxProvider rxProvider;
    public final TaskDataSourceProvider taskDataSourceProvider;

    public TaskComponent(appcore.AppComponent appComponent, ru.dalvoza.data.di.AuthComponent dataComponent) {
        this.component = this;
        this.appComponent = appComponent;
        this.dataComponent = dataComponent;
        this.rxProvider = new RxProvider(appComponent);
        this.taskDataSourceProvider = new TaskDataSourceProvider(dataComponent);
    }

    /**
     * Returns a new scope object on each call; all scopes share this component and can reach its
     * public providers through it.
     */
    public ReturnsUnpackProvider createTaskScope() {
        return new ReturnsUnpackProvider(component);
    }

    public static final class RxProvider implements Provider {

        public final appcore.AppComponent appComponent;

        public RxProvider(appcore.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            RxSchedulers schedulers = appComponent.getRxSchedulers();
            dagger.internal.Preconditions.checkNotNullFromComponent(schedulers);
            return schedulers;
        }
    }

    public static final class TaskDataSourceProvider implements Provider {

        public final ru.dalvoza.data.di.AuthComponent dataComponent;

        public TaskDataSourceProvider(ru.dalvoza.data.di.AuthComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public Object get() {
            // A null from getTaskDataSource() makes the next line throw NullPointerException
            // instead of returning null.
            TaskDataSource source = dataComponent.getTaskDataSource();
            dagger.internal.Preconditions.checkNotNullFromComponent(source);
            return source;
        }
    }
}
