package core2.maz.com.core2.features.pdfviewer;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RenderManager {
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 5;

    //Sets the amount of time an idle thread will wait for a task before terminating
    private static final int KEEP_ALIVE_TIME = 10;

    private final ThreadPoolExecutor downloadThreadPool;

    public RenderManager() {

        // The queue orders work by RenderTask.compareTo, newest first. Only RenderTask instances
        // may be submitted, because another Runnable type fails the Comparable cast on insertion.
        // The 10 is an initial capacity, not a limit.
        PriorityBlockingQueue<Runnable> runnablePriorityBlockingQueue = new PriorityBlockingQueue<>(10);

        // With an unbounded queue the pool never grows past CORE_POOL_SIZE. KEEP_ALIVE_TIME is in
        // milliseconds.
        downloadThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS, runnablePriorityBlockingQueue);
    }

    void runRenderingThumbnail(Runnable runnable) {
        downloadThreadPool.execute(runnable);
    }

    /**
     * Queued tasks are dropped. Throws RuntimeException if the pool is still alive after two
     * 5-second waits.
     */
    public void shutdownAndAwaitTermination() {
        downloadThreadPool.shutdownNow(); // Cancel currently executing tasks
        try {
            if (!downloadThreadPool.awaitTermination(5, TimeUnit.SECONDS)) {
                downloadThreadPool.shutdownNow(); // Cancel currently executing tasks
                // Wait a while for tasks to respond to being cancelled
                if (!downloadThreadPool.awaitTermination(5, TimeUnit.SECONDS))
                    throw new RuntimeException("Failed to shutdown");
            }
        } catch (InterruptedException ie) {
            // (Re-)Cancel if current thread also interrupted
            downloadThreadPool.shutdownNow();
            // Preserve interrupt status
            Thread.currentThread().interrupt();
            throw new RuntimeException(ie);
        }
    }
}
