package a.d.a.b.r;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Stand-in for Universal Image Loader's default loading listener: the real one, which does nothing. */
public class b_2 extends SimpleImageLoadingListener {
}
