package app.task4;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

/**
 * 在线程池中执行 Callable，结果或异常写入返回的任务
 */
public class TaskRunner {

   public <TResult> Task<TResult> runAsync(ExecutorService executor, final Callable<TResult> callable) {
      final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
      executor.execute(new Runnable() {
         @Override
         public void run() {
            try {
               source.setResult(callable.call());
            } catch (Exception e) {
               source.setException(e);
            }
         }
      });
      return source.getTask();
   }
}
