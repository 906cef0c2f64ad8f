package app.task4;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务用的线程池：阻塞任务用按需增长的线程池，后台任务用固定大小的线程池
 */
public class ExecutorFactory {

   public static ExecutorService newBlockingExecutor() {
      return Executors.newCachedThreadPool();
   }

   public static Executor newBackgroundExecutor() {
      return Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
   }
}
