package a.d.a.b;

import android.os.Handler;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for Universal Image Loader's load-and-display task: hands the url and the view to the real
 * ImageLoader, which downloads, caches and shows the image, on the handler's thread.
 */
public class j implements Runnable {
    private final h_2 info;
    private final Handler handler;

    public j(g_2 engine, h_2 info, Handler handler) {
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        Runnable display = () -> ImageLoader.getInstance().displayImage(info.uri, info.imageAware,
                info.options.options, info.targetSize, info.listener, info.progressListener);
        if (handler == null) {
            display.run();
        } else {
            handler.post(display);
        }
    }
}
