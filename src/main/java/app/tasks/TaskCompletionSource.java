/*
 * Producer side of a task: it owns one CompletableTask, exposes it as a Task, and forwards results
 * or exceptions to it.
 */
package app.tasks;

import app.task4.CompletableTask;

public class TaskCompletionSource<TResult> {

   public final CompletableTask<TResult> task = new CompletableTask<>();

   public Task<TResult> getTask() {
      return task;
   }

   public void setResult(TResult result) {
      task.setResult(result);
   }

   public void setException(Exception e) {
      task.setException(e);
   }
}
