/*
 * Copies the ImageLoader's private configuration values and memory cache once, by reflection.
 */
package a.d.a.b;

import android.content.res.Resources;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;

/** Stand-in for Universal Image Loader's configuration: the real one's values, which it keeps private. */
public final class e_2 {
    public final Resources a_6;
    public final int b;
    public final int c;
    public final MemoryCache n;
    public final c_2 r;

    e_2(ImageLoader loader) {
        Object configuration = field(loader, "configuration");
        a_6 = (Resources) field(configuration, "resources");
        b = (Integer) field(configuration, "maxImageWidthForMemoryCache");
        c = (Integer) field(configuration, "maxImageHeightForMemoryCache");
        n = loader.getMemoryCache();
        r = new c_2((DisplayImageOptions) field(configuration, "defaultDisplayImageOptions"));
    }

    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
