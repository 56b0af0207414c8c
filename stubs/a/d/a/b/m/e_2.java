package a.d.a.b.m;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/** Stand-in for Universal Image Loader's ImageSize, with width a and height b as fields. */
public class e_2 extends ImageSize {
    public final int a;
    public final int b;

    public e_2(int width, int height) {
        super(width, height);
        this.a = width;
        this.b = height;
    }
}
