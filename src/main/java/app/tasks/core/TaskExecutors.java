/*
 * Provides DEFAULT_EXECUTOR, set once in the static initializer to a DirectExecutor, along with a
 * private executor that posts each runnable to a Handler on the main looper.
 */
package app.tasks.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
  private static final class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable runnable) {
      this.handler.post(runnable);
    }
  }

  static final Executor DEFAULT_EXECUTOR;

  static {
    new MainThreadExecutor();
    DEFAULT_EXECUTOR = new DirectExecutor();
  }
}
