package sdk.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A ThreadFactory builder, providing any combination of these features:
 *
 * <ul>
 * <li>whether threads should be marked as {@linkplain Thread#setDaemon daemon}
 * <li>the {@linkplain Thread#setPriority thread priority}
 * <li>the {@linkplain Thread#setUncaughtExceptionHandler uncaught exception handler}
 * <li>the {@linkplain ThreadFactory#newThread backing thread factory}
 * </ul>
 *
 * <p>If no backing thread factory is provided, {@link Executors#defaultThreadFactory()} is used.
 */
public final class ThreadFactoryBuilder {
  public String nameFormat = null;
  public Boolean daemon = null;
  public Integer priority = null;
  public Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
  /**
   * The fields are public, so assigning nameFormat directly skips the fail-fast format check in
   * setNameFormat.
   */
  public ThreadFactory threadFactory = null;

  /** Creates a {@link ThreadFactory} from the given builder's configuration. */
  public static ThreadFactory createThreadFactory(ThreadFactoryBuilder builder) {
    // The settings are copied into locals, so changing the builder later does not alter a factory
    // that was already built.
    final String nameFormat = builder.nameFormat;
    final Boolean daemon = builder.daemon;
    final Integer priority = builder.priority;
    final Thread.UncaughtExceptionHandler uncaughtExceptionHandler =
        builder.uncaughtExceptionHandler;
    final ThreadFactory backingThreadFactory =
        (builder.threadFactory != null) ? builder.threadFactory : Executors.defaultThreadFactory();
    // The counter exists only when naming is on. Each built factory gets its own counter starting
    // at 0.
    final AtomicLong count = (nameFormat != null) ? new AtomicLong(0) : null;
    return new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
        // Only options that were set override the backing factory's thread; a null field keeps
        // that factory's default.
        Thread thread = backingThreadFactory.newThread(runnable);
        if (nameFormat != null) {
          // For example, "worker-%d" yields worker-0, worker-1 and so on. getAndIncrement keeps
          // the names unique across concurrent calls.
          thread.setName(
              String.format(
                  nameFormat, count.getAndIncrement()));
        }
        if (daemon != null) {
          thread.setDaemon(daemon);
        }
        if (priority != null) {
          // A priority outside 1..10 throws IllegalArgumentException here on every newThread call,
          // not at build time.
          thread.setPriority(priority);
        }
        if (uncaughtExceptionHandler != null) {
          thread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
        }
        return thread;
      }
    };
  }

  /**
   * Creates a new {@link ThreadFactory} with the current configuration.
   *
   * @return the fully configured thread factory
   */
  public ThreadFactory build() {
    return createThreadFactory(this);
  }

  /**
   * Sets the naming format to use when naming threads ({@link Thread#setName}) which are created
   * with this ThreadFactory.
   *
   * @param nameFormat a {@link
   *     String#format}-compatible format String, to which a unique integer (0, 1, etc.)
   *     will be supplied as the single parameter. This integer will be unique to the built
   *     instance of the ThreadFactory and will be assigned sequentially. For example, {@code
   *     "rpc-pool-%d"} will generate thread names like {@code "rpc-pool-0"}, {@code "rpc-pool-1"},
   *     {@code "rpc-pool-2"}, etc.
   * @return this for the builder pattern
   */
  public ThreadFactoryBuilder setNameFormat(String  nameFormat) {
    String unused = String.format(nameFormat, 0); // fail fast if the format is bad or null
    this.nameFormat = nameFormat;
    return this;
  }

}
