package androidx.paging;

import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for RxPagedListBuilder of androidx.paging:paging-rxjava2, which Maven Central does not
 * serve. Builds a PagedList over the factory's data source on the fetch scheduler, and a new one
 * each time that data source is invalidated; lists are delivered on the notify scheduler (the main
 * thread unless set).
 */
public final class RxPagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;
    private Key initialLoadKey;
    private Scheduler fetchScheduler;
    private Scheduler notifyScheduler;

    public RxPagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    public RxPagedListBuilder<Key, Value> setInitialLoadKey(Key key) {
        initialLoadKey = key;
        return this;
    }

    public RxPagedListBuilder<Key, Value> setFetchScheduler(Scheduler scheduler) {
        fetchScheduler = scheduler;
        return this;
    }

    public RxPagedListBuilder<Key, Value> setNotifyScheduler(Scheduler scheduler) {
        notifyScheduler = scheduler;
        return this;
    }

    public Observable<PagedList<Value>> buildObservable() {
        // With no fetch scheduler set, this stub falls back to RxJava's io scheduler, where the
        // library's builder uses the architecture components' IO thread executor.
        final Scheduler fetch = fetchScheduler != null ? fetchScheduler : Schedulers.io();
        final Scheduler notify = notifyScheduler != null ? notifyScheduler : AndroidSchedulers.mainThread();
        final Executor fetchExecutor = fetch::scheduleDirect;
        final Executor notifyExecutor = notify::scheduleDirect;
        return Observable.<PagedList<Value>>create(emitter -> {
            final Object[] current = new Object[1];
            final DataSource.InvalidatedCallback[] onInvalidated = new DataSource.InvalidatedCallback[1];
            final Runnable build = () -> {
                if (emitter.isDisposed()) return;
                if (current[0] != null) ((DataSource<?, ?>) current[0]).removeInvalidatedCallback(onInvalidated[0]);
                DataSource<Key, Value> dataSource = dataSourceFactory.create();
                dataSource.addInvalidatedCallback(onInvalidated[0]);
                current[0] = dataSource;
                // Every list here starts at initialLoadKey, even one rebuilt after an
                // invalidation; the library's builder starts a rebuilt list at the previous list's
                // last key.
                PagedList<Value> list = new PagedList.Builder<>(dataSource, config)
                        .setFetchExecutor(fetchExecutor)
                        .setNotifyExecutor(notifyExecutor)
                        .setInitialKey(initialLoadKey)
                        .build();
                if (!emitter.isDisposed()) emitter.onNext(list);
            };
            onInvalidated[0] = () -> fetch.scheduleDirect(build);
            emitter.setCancellable(() -> {
                if (current[0] != null) ((DataSource<?, ?>) current[0]).removeInvalidatedCallback(onInvalidated[0]);
            });
            build.run();
        }).subscribeOn(fetch).observeOn(notify);
    }
}
