package a.d.a.b;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/** Stand-in for Universal Image Loader's engine: the view keys, url locks and executors the adapter uses. */
public final class g_2 {
    public final Map<Integer, String> e = Collections.synchronizedMap(new HashMap<Integer, String>());
    public final Map<String, ReentrantLock> f = new WeakHashMap<>();
    public final Executor d = Executors.newSingleThreadExecutor();
    public Executor c;

    public synchronized void a() {
        if (c == null) {
            c = Executors.newSingleThreadExecutor();
        }
    }
}
