/*
 * Holds one eagerly created single-thread executor shared by every caller, so queued tasks run one
 * at a time in submission order.
 */
package app.tool.core.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上报任务的线程池：单个工作线程，任务依次执行，积分的读写不会交错
 */
public class ThreadPools {

    private static final ThreadPools INSTANCE = new ThreadPools();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ThreadPools getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same executor each time; tests queue an empty task on it to wait for all earlier
     * tasks.
     */
    public ExecutorService getExecutor() {
        return executor;
    }
}
