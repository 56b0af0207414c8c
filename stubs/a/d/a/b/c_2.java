/*
 * Copies a DisplayImageOptions' settings into fields, the private ones by reflection.
 */
package a.d.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/** Stand-in for Universal Image Loader's display options: the real options' values. */
public final class c_2 {
    public final DisplayImageOptions options;
    public final int a_6;
    public final int b;
    public final Drawable d;
    public final Drawable e;
    public final boolean g;
    public final BitmapProcessor p;
    public final Displayer q;
    public final boolean s;

    c_2(DisplayImageOptions options) {
        this.options = options;
        a_6 = (Integer) e_2.field(options, "imageResOnLoading");
        b = (Integer) e_2.field(options, "imageResForEmptyUri");
        d = (Drawable) e_2.field(options, "imageOnLoading");
        e = (Drawable) e_2.field(options, "imageForEmptyUri");
        g = options.isResetViewBeforeLoading();
        p = options.getPostProcessor();
        q = new Displayer(options.getDisplayer());
        s = (Boolean) e_2.field(options, "isSyncLoading");
    }

    public static final class Displayer {
        private final BitmapDisplayer displayer;

        Displayer(BitmapDisplayer displayer) {
            this.displayer = displayer;
        }

        /**
         * Always reports MEMORY_CACHE as the source, whereas Universal Image Loader's
         * BitmapDisplayer.display takes it from the caller.
         */
        public void a(Bitmap bitmap, ImageAware imageAware) {
            displayer.display(bitmap, imageAware, LoadedFrom.MEMORY_CACHE);
        }
    }
}
