/*
 * Bundles the four arguments for a ThemeLoader.load call so the load can be submitted as a
 * Callable; call returns whatever load returns.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

/* Load task; mode 0 lets failures propagate, any other mode turns them into LoadResult(-3). */
public final class AsyncLoadTask implements Callable {
    public final byte mode;
    public final String key;
    public final Context context;
    public final FontRequest config;
    public final int flags;

    public AsyncLoadTask(String key, Context context, FontRequest config, int flags, byte mode) {
        this.mode = mode;
        this.key = key;
        this.context = context;
        this.config = config;
        this.flags = flags;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                return ThemeLoader.load(key, context, config, flags);
            default:
                try {
                    return ThemeLoader.load(key, context, config, flags);
                } catch (Throwable t) {
                    return new LoadResult(-3);
                }
        }
    }
}
