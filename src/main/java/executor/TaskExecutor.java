package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 后台任务执行器：任务在后台线程池中执行 */
public class TaskExecutor {

    private static volatile TaskExecutor instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void sendMessage(Runnable task) {
        execute(task);
    }
}
