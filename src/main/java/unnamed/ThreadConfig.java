package unnamed;

import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.ReadableConfig;

/**
 * Configuration containing options for thread settings.
 *
 */
public interface ThreadConfig extends ReadableConfig {

    /** Option: Sets the {@link Executor} used for facilitating asynchronous IO operations. */
    public static final Config.Option<Executor> IO_EXECUTOR_OPTION =
            Config.Option.create("camerax.core.io.ioExecutor",  Executor.class);

    /**
     * Returns the IO executor, taking a fallback value.
     *
     * @param defaultValue the fallback value
     * @return the IO executor
     */
    @Nullable
    Executor getIoExecutor(@Nullable Executor defaultValue);

    /**
     * Unlike the overload above, this takes no fallback and is declared never to return null. The
     * value is stored under the option key camerax.core.io.ioExecutor.
     */
    @NonNull
    Executor getIoExecutor();

    /**
     * Builder for a {@link ThreadConfig}.
     *
     */
    interface Builder<B> {

        /**
         * Sets the {@link Executor} used for IO operations.
         *
         * @param executor The executor which will be used for IO operations.
         * @return the current Builder.
         */
        @NonNull
        B setIoExecutor(@NonNull Executor executor);
    }
}
