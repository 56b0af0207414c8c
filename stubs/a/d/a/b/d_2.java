package a.d.a.b;

import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stand-in for Universal Image Loader's ImageLoader internals that SongListAdapter reads: a thin
 * layer over the real ImageLoader, whose configuration and memory cache it takes once initialised.
 */
public final class d_2 {
    private static final d_2 instance = new d_2();

    public e_2 a_6;
    public final g_2 b = new g_2();
    public final ImageLoadingListener c = new SimpleImageLoadingListener();

    public static d_2 a() {
        ImageLoader loader = ImageLoader.getInstance();
        if (instance.a_6 == null && loader.isInited()) {
            instance.a_6 = new e_2(loader);
        }
        return instance;
    }

    /** The handler that shows a loaded image: none for synchronous options, else the main thread's. */
    public static Handler a(c_2 options) {
        Handler handler = options.options.getHandler();
        if (options.s) {
            return null;
        }
        if (handler == null && Looper.myLooper() == Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
