/*
 * A lazily subscribed Single that shares one upstream call among all concurrent subscribers and
 * replays the last successful value until an Expiry says it is stale. Subscribers are kept in a
 * copy-on-write array inside an AtomicReference; the EMPTY and TERMINATED sentinels mark the
 * collecting and cached states. subscribeActual adds the observer and starts the source once,
 * onSuccess caches and fans out, and onError fans out the error and rearms the source. Errors are
 * never cached, so the next subscriber after a failure retries the source.
 */
package ru.dalvoza.core.rx;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

public final class SingleCacheSuccess<T> extends Single<T> implements SingleObserver<T> {

    /**
     * EMPTY and TERMINATED are both zero-length but distinct instances; the state checks compare
     * by identity, so their contents never matter.
     */
    public static final CacheDisposable[] EMPTY = new CacheDisposable[0];
    public static final CacheDisposable[] TERMINATED = new CacheDisposable[0];

    public final Single<T> source;
    /**
     * Holds EMPTY, a non-empty array of waiting observers, or TERMINATED once a value is cached.
     */
    public final AtomicReference<CacheDisposable<T>[]> subscribers;
    /**
     * Guards the upstream subscription so that only the first subscriber of a cycle calls
     * source.subscribe.
     */
    public final AtomicBoolean subscribed = new AtomicBoolean();
    public final Expiry expiry;
    /**
     * Written before the array is swapped to TERMINATED in onSuccess, so a subscriber that sees
     * TERMINATED reads the cached value.
     */
    public T value;

    public SingleCacheSuccess(Single<T> actual, Expiry expiry) {
        this.source = actual;
        this.expiry = expiry;
        subscribers = new AtomicReference<>(EMPTY);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // nothing to do
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> t) {
        CacheDisposable<T> d = new CacheDisposable<>(t, this);
        // The disposable is handed out before registration, so the observer may dispose it before
        // it is added to the array.
        t.onSubscribe(d);
        CacheDisposable<T>[] d1;
        // a cached value that has expired is dropped so that the source is subscribed again
        if (subscribers.get() == TERMINATED && expiry.isExpired()
                && subscribers.compareAndSet(TERMINATED, EMPTY)) {
            // Clearing the flag lets the subscriber that wins the retry loop resubscribe the
            // source for a fresh value.
            subscribed.set(false);
        }

        // Copy-on-write retry: for example, with two observers waiting, a new array of three is
        // built, and the loop repeats if another thread changed the array in the meantime.
        for (; ; ) {
            d1 = subscribers.get();
            if (d1 == TERMINATED) {
                t.onSuccess(value);
                return;
            }

            int n = d1.length;

            @SuppressWarnings("unchecked")
            CacheDisposable<T> d2[] = new CacheDisposable[n + 1];

            System.arraycopy(d1, 0, d2, 0, n);
            d2[n] = d;

            if (subscribers.compareAndSet(d1, d2)) {
                // Covers a dispose that ran before the compareAndSet; that remove found nothing,
                // so the entry is removed here.
                if (d.get()) {
                    remove(d);
                }
                if (!subscribed.getAndSet(true)) {
                    source.subscribe(this);
                }
                return;
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Rearms the source so that a later subscriber triggers a new attempt.
        subscribed.set(false);
        // Swapping to EMPTY detaches every current waiter at once; observers that were already
        // disposed are skipped.
        for (CacheDisposable<T> d : subscribers.getAndSet(EMPTY)) {
            if (!d.get()) {
                d.actual.onError(e);
            }
        }
    }

    @Override
    public final void onSuccess(T t) {
        value = t;
        // Restarts the expiry clock at the moment of a fresh value.
        expiry.markFresh();
        // After this swap, new subscribers get the cached value directly instead of joining the
        // array.
        for (CacheDisposable<T> d : subscribers.getAndSet(TERMINATED)) {
            if (!d.get()) {
                d.actual.onSuccess(t);
            }
        }
    }

    /**
     * Removes one observer by identity; on EMPTY or TERMINATED, where the length is 0, it returns
     * at once, so a cached state is never overwritten.
     */
    public final void remove(CacheDisposable<T> d) {
        for (; ; ) {
            CacheDisposable<T>[] d1 = subscribers.get();
            int n = d1.length;
            if (n == 0) {
                return;
            }

            int j = -1;
            for (int i = 0; i < n; i++) {
                if (d1[i] == d) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            CacheDisposable<T>[] d2;

            // Removing the only entry restores the shared EMPTY sentinel.
            if (n == 1) {
                d2 = EMPTY;
            } else {
                d2 = new CacheDisposable[n - 1];
                System.arraycopy(d1, 0, d2, 0, j);
                // For example, with n = 4 and j = 1, entry 0 is copied, then entries 2 and 3 move
                // to slots 1 and 2.
                System.arraycopy(d1, j + 1, d2, j, n - j - 1);
            }

            if (subscribers.compareAndSet(d1, d2)) {
                return;
            }
        }
    }

    /**
     * The observer's disposed flag is the AtomicBoolean value itself.
     */
    public static final class CacheDisposable<T> extends AtomicBoolean implements Disposable {

        private static final long serialVersionUID = 4746876330948546833L;

        final SingleObserver<? super T> actual;
        private final SingleCacheSuccess<T> parent;

        public CacheDisposable(SingleObserver<? super T> actual, SingleCacheSuccess<T> parent) {
            this.actual = actual;
            this.parent = parent;
        }

        @Override
        public final void dispose() {
            // The compareAndSet makes repeated dispose calls remove the observer only once.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        @Override
        public final boolean isDisposed() {
            return get();
        }

    }

    /**
     * Decides whether a cached value may still be replayed; markFresh is called on every success.
     */
    public interface Expiry {
        void markFresh();

        boolean isExpired();
    }

    public static final class TimedExpiry implements Expiry {

        /**
         * The TTL is converted to milliseconds once, so 2 with TimeUnit.SECONDS gives 2000.
         */
        public final long ttlMillis;
        public final AtomicLong lastFetched = new AtomicLong();

        public TimedExpiry(long ttl, TimeUnit unit) {
            ttlMillis = unit.toMillis(ttl);
        }

        @Override
        public final void markFresh() {
            lastFetched.set(System.currentTimeMillis());
        }

        @Override
        public final boolean isExpired() {
            // For example, with a TTL of 2000, a value fetched at 10000 is stale at 12001 (diff
            // 2001). The absolute value also treats a timestamp more than the TTL in the future as
            // stale.
            return Math.abs(System.currentTimeMillis() - lastFetched.get()) > ttlMillis;
        }
    }

    public static final class ManualExpiry implements Expiry {

        /**
         * Starts true, and markFresh clears it; setting it to true from outside makes the next
         * subscriber refetch.
         */
        public final AtomicBoolean expired = new AtomicBoolean(true);

        @Override
        public final void markFresh() {
            expired.set(false);
        }

        @Override
        public final boolean isExpired() {
            return expired.get();
        }
    }
}
