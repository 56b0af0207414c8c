/*
 * Shows a list of Song items in a RecyclerView that has a single row type. Each item_music row
 * shows the song's photo and name, plus download and play buttons that call a SongActionListener.
 * Binding loads the photo with Universal Image Loader steps written out inline. It works out a
 * target size and builds a memory-cache key from it, then either uses a cached bitmap or shows a
 * placeholder while it queues a load task. Each load task is tied to a lock kept for its url.
 */
package app.home.ui;

import a.d.a.b.h_2;
import a.d.a.b.j;
import a.d.a.b.l;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mp3dinleindircom.R;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as given by the constructor, so the adapter sees whatever the caller does to this
     * list.
     */
    public final ArrayList<Song> songs;
    public final SongActionListener listener;

    @Override
    public int getItemViewType(int position) { return 0; }

    public SongListAdapter(ArrayList<Song> list,
                           SongActionListener songActionListener) {

        super();
        if (list == null) {
            Intrinsics.checkNotNullParameter(list, "list");
            throw null;
        }
        if (songActionListener == null) {
            Intrinsics.checkNotNullParameter(songActionListener, "listener");
            throw null;
        }
        this.songs = list;
        this.listener = songActionListener;
    }



    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Drawable drawable = null;
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        // Looks the song up by the holder's current adapter position, not by the position
        // argument.
        final Song song = this.songs.get(holder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(song, "list[holder.adapterPosition]");
        // A holder of any other class becomes null, so the cast gives null and the whole bind is
        // skipped.
        if (!(holder instanceof SongViewHolder)) {
            holder = null;
        }
        final SongViewHolder songViewHolder = (SongViewHolder) holder;
        if (songViewHolder != null) {
            a.d.a.b.d_2 imageLoader = a.d.a.b.d_2.a();
            final String photoUrl = song.photoUrl;
            ImageView imageView = songViewHolder.photoView;
            if (imageLoader == null) {
                throw null;
            }
            ImageViewAware imageAware = new ImageViewAware(imageView);
            // Throws before any loading if imageLoader.a_6 is null, with the message that the
            // loader needs its configuration.
            if (imageLoader.a_6 == null) {
                throw new IllegalStateException("ImageLoader must be init with configuration before using");
            }
            ImageLoadingListener loadingListener = imageLoader.c;
            a.d.a.b.c_2 options = imageLoader.a_6.r;
            // For a null or empty url, the view's id is removed from imageLoader.b.e and an image
            // is set from the options directly. No load is queued.
            if (TextUtils.isEmpty(photoUrl)) {
                imageLoader.b.e.remove(imageAware.getId());
                imageAware.getWrappedView();
                if (loadingListener == null) {
                    throw null;
                }
                // Sets no drawable when options.e is null and options.b is 0. A nonzero options.b
                // is looked up with getDrawable; otherwise options.e is used.
                if (options.e == null && options.b == 0) {
                    drawable = null;
                } else if (options.b != 0) {
                    drawable = imageLoader.a_6.a_6.getDrawable(options.b);
                } else {
                    drawable = options.e;
                }
                imageAware.setImageDrawable(drawable);
                imageAware.getWrappedView();
            } else {
                a.d.a.b.e_2 configuration = imageLoader.a_6;
                DisplayMetrics displayMetrics = configuration.a_6.getDisplayMetrics();
                // Size fallbacks go from the view's own size, to the configured limits, to the
                // screen size. For example, an unmeasured view with width 0, configuration.b of 0
                // and a screen 1080 pixels wide gets width 1080.
                int maxWidth = configuration.b;
                if (maxWidth <= 0) {
                    maxWidth = displayMetrics.widthPixels;
                }
                int maxHeight = configuration.c;
                if (maxHeight <= 0) {
                    maxHeight = displayMetrics.heightPixels;
                }
                int width = imageAware.getWidth();
                if (width <= 0) {
                    width = maxWidth;
                }
                int height = imageAware.getHeight();
                if (height <= 0) {
                    height = maxHeight;
                }
                final ImageSize targetSize = new ImageSize(width, height);
                StringBuilder keyBuilder = new StringBuilder();
                keyBuilder.append(photoUrl);
                keyBuilder.append("_");
                keyBuilder.append(targetSize.getWidth());
                keyBuilder.append("x");
                keyBuilder.append(targetSize.getHeight());
                // The key joins the url and the target size, so cover.jpg at 200 by 200 gives
                // cover.jpg_200x200. The same url at another size is cached separately.
                final String memoryCacheKey = keyBuilder.toString();
                // Stored under the view's id in imageLoader.b.e, the same map the empty-url branch
                // removes from.
                imageLoader.b.e.put(imageAware.getId(), memoryCacheKey);
                imageAware.getWrappedView();
                if (loadingListener == null) {
                    throw null;
                }
                Bitmap bitmap = imageLoader.a_6.n.get(memoryCacheKey);
                // A recycled bitmap counts as a miss, the same as no entry.
                if (bitmap == null || bitmap.isRecycled()) {
                    // The placeholder is looked up by options.a_6 when that is nonzero, else
                    // options.d is used. With neither set but options.g true, drawable is still
                    // null here, so the row's previous image is cleared.
                    boolean hasLoadingImage = options.d != null || options.a_6 != 0;
                    if (hasLoadingImage) {
                        if (options.a_6 != 0) {
                            drawable = imageLoader.a_6.a_6.getDrawable(options.a_6);
                        } else {
                            drawable = options.d;
                        }
                        imageAware.setImageDrawable(drawable);
                    } else {
                        if (options.g) {
                            imageAware.setImageDrawable(drawable);
                        }
                    }
                    a.d.a.b.g_2 engine = imageLoader.b;
                    // Uses the lock already stored for this url in engine.f, or creates and stores
                    // one on first use. Later requests for the same url then get the same
                    // ReentrantLock.
                    ReentrantLock lock = engine.f.get(photoUrl);
                    if (lock == null) {
                        lock = new ReentrantLock();
                        engine.f.put(photoUrl, lock);
                    }
                    h_2 loadingInfo = new h_2(photoUrl, imageAware, targetSize, memoryCacheKey, options, loadingListener, null, lock);
                    j displayTask = new j(engine, loadingInfo, a.d.a.b.d_2.a(options));
                    // With options.s set the task runs on the calling thread; otherwise it goes to
                    // engine.d wrapped in an f_2.
                    if (options.s) {
                        displayTask.run();
                    } else {
                        engine.d.execute(new a.d.a.b.f_2(engine, displayTask));
                    }
                } else {
                    L.d("Load image from memory cache [%s]", memoryCacheKey);
                    // A cached bitmap goes through an l task when options.p is set, either inline
                    // or on engine.c after engine.a(). Otherwise options.q.a gets the bitmap and
                    // view directly.
                    if (options.p != null) {
                        a.d.a.b.g_2 engine = imageLoader.b;
                        ReentrantLock lock = engine.f.get(photoUrl);
                        if (lock == null) {
                            lock = new ReentrantLock();
                            engine.f.put(photoUrl, lock);
                        }
                        h_2 loadingInfo = new h_2(photoUrl, imageAware, targetSize, memoryCacheKey, options, loadingListener, null, lock);
                        l processTask = new l(engine, bitmap, loadingInfo, a.d.a.b.d_2.a(options));
                        if (options.s) {
                            processTask.run();
                        } else {
                            engine.a();
                            engine.c.execute(processTask);
                        }
                    } else {
                        options.q.a(bitmap, imageAware);
                        imageAware.getWrappedView();
                    }
                }
            }
            // The listeners are set again on every bind and capture this song, so a reused row
            // reports the song it shows now.
            songViewHolder.nameView.setText(song.name);
            songViewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.onDownloadClick(song);
                }
            });
            songViewHolder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.onPlayClick(song);
                }
            });
        }
    }


    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        } else if (viewType != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("there is no type that matches the type ");
            sb.append(viewType);
            sb.append(" + make sure your using types correctly");
            throw new RuntimeException(sb.toString());
        } else {
            Context context = parent.getContext();
            // attachToRoot is false because the RecyclerView adds the row itself.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_music, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            return new SongViewHolder(inflate);
        }
    }



    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    /**
     * Gets the song of the row whose play or download button was tapped.
     */
    public interface SongActionListener {
        void onPlayClick(Song song);

        void onDownloadClick(Song song);
    }

    /**
     * Looks up the row's views once at creation. If any of name, photo, downloadBtn or playBtn is
     * missing from the layout, construction throws.
     */
    public final class SongViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photoView;
        public final TextView nameView;
        public final TextView downloadButton;
        public final ImageView playButton;

        public SongViewHolder(View view) {
            super(view);
            if (view != null) {
                TextView nameView = view.findViewById(R.id.name);
                if (nameView != null) {
                    this.nameView = nameView;
                    ImageView photoView = view.findViewById(R.id.photo);
                    if (photoView != null) {
                        this.photoView = photoView;
                        TextView downloadButton = view.findViewById(R.id.downloadBtn);
                        if (downloadButton != null) {
                            this.downloadButton = downloadButton;
                            ImageView playButton = view.findViewById(R.id.playBtn);
                            if (playButton != null) {
                                this.playButton = playButton;
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.checkNotNullParameter(view, "view");
                throw null;
            }
        }
    }

}
