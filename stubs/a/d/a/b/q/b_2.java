package a.d.a.b.q;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/** Stand-in for Universal Image Loader's ImageViewAware under its short names: the real one. */
public class b_2 extends ImageViewAware {
    public b_2(ImageView imageView) {
        super(imageView);
    }

    public int a() {
        return getHeight();
    }

    public boolean a(Drawable drawable) {
        return setImageDrawable(drawable);
    }

    public int b() {
        return getId();
    }

    public int c() {
        return getWidth();
    }

    public View d() {
        return getWrappedView();
    }
}
