package a.d.a.b;

/** Stand-in for Universal Image Loader's task submission: runs the task on the engine's executor. */
public final class f_2 implements Runnable {
    private final j task;

    public f_2(g_2 engine, j task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
