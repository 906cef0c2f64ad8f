/*
 * Runs a Callable through the shared TaskRunner on the blocking executor and returns its Task.
 */
package app.tasks;

import app.task4.TaskRunner;

import java.util.concurrent.Callable;

public class Tasks {

   /**
    * Public, static and not final, so it can be replaced.
    */
   public static TaskRunner taskScheduler = new TaskRunner();

   public static <TResult> Task<TResult> call(Callable<TResult> callable) {
      return taskScheduler.runAsync(TaskExecutors.getBlockingExecutor(), callable);
   }
}
