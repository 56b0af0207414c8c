package a.d.a.b;

import android.graphics.Bitmap;
import android.os.Handler;

/** Stand-in for Universal Image Loader's process-and-display task: the real ImageLoader post-processes the cached bitmap. */
public final class l extends j {
    public l(g_2 engine, Bitmap bitmap, h_2 info, Handler handler) {
        super(engine, info, handler);
    }
}
