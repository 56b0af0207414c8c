/*
 * Holds a load request; memoryCacheKey and lock are ignored, unlike Universal Image Loader's
 * ImageLoadingInfo, which keeps both.
 */
package a.d.a.b;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.concurrent.locks.ReentrantLock;

/** Stand-in for Universal Image Loader's loading info: what a task hands to the real ImageLoader. */
public final class h_2 {
    final String uri;
    final ImageAware imageAware;
    final ImageSize targetSize;
    final c_2 options;
    final ImageLoadingListener listener;
    final ImageLoadingProgressListener progressListener;

    public h_2(String uri, ImageAware imageAware, ImageSize targetSize, String memoryCacheKey, c_2 options,
               ImageLoadingListener listener, ImageLoadingProgressListener progressListener, ReentrantLock lock) {
        this.uri = uri;
        this.imageAware = imageAware;
        this.targetSize = targetSize;
        this.options = options;
        this.listener = listener;
        this.progressListener = progressListener;
    }
}
