/*
 * Gives a text-change listener a one-shot dispose: the first call sets an atomic flag, then
 * detaches the listener from its view, either directly on the main looper or by posting the
 * removal to the main-thread scheduler; isDisposed just reads the flag.
 */
package app.ui.watch;

import android.os.Looper;

import disposable.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

import mainthread.MainThreadSchedulers;

import scheduling.Scheduler;

import textchanges.TextChanges;

public abstract class TextWatcherDisposable implements Disposable {
  public final AtomicBoolean disposed = new AtomicBoolean();

  @Override public final void dispose() {
    // Only the call that flips the flag from false to true removes the listener, so repeated or
    // racing calls do nothing.
    if (disposed.compareAndSet(false, true)) {
      // The text changes listener is the only subclass; it unregisters itself from its view.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        TextChanges.Listener listener = (TextChanges.Listener) this;
        listener.view.removeTextChangedListener(listener);
      } else {
        Scheduler scheduler = MainThreadSchedulers.mainThread;
        if (scheduler == null) {
          throw new NullPointerException("scheduler == null");
        }
        scheduler.schedule(new Runnable() {
          @Override public final void run() {
            TextChanges.Listener listener = (TextChanges.Listener) TextWatcherDisposable.this;
            listener.view.removeTextChangedListener(listener);
          }
        });
      }
    }
  }

  @Override public final boolean isDisposed() {
    return disposed.get();
  }
}
