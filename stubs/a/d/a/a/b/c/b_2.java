package a.d.a.a.b.c;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/** Stand-in for Universal Image Loader's LruMemoryCache under its short name: the real cache. */
public class b_2 extends LruMemoryCache {
    public b_2(int maxSize) {
        super(maxSize);
    }

    public Bitmap a(String key) {
        return get(key);
    }
}
