/*
 * Holds process-wide executors in one instance, built in the static initializer. The blocking
 * ExecutorService and the background Executor come from ExecutorFactory. The third executor runs
 * each command on the caller's thread. The static getters read from INSTANCE.
 */
package app.tasks;

import app.task4.ExecutorFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutors {

   public static final Executor getBackgroundExecutor() {
      return INSTANCE.backgroundExecutor;
   }

   public static final ExecutorService getBlockingExecutor() {
      return INSTANCE.blockingExecutor;
   }

   public final ExecutorService blockingExecutor;

   /**
    * This is the inline executor, so commands given to it run synchronously on whichever thread
    * submits them.
    */
   public final Executor mainThreadExecutor;

   public final Executor backgroundExecutor;

   public TaskExecutors() {
      blockingExecutor = ExecutorFactory.newBlockingExecutor();
      mainThreadExecutor = new InlineExecutor();
      backgroundExecutor = ExecutorFactory.newBackgroundExecutor();
   }

   // Runs each command directly on the calling thread.
   public static final class InlineExecutor implements Executor {
      @Override
      public final void execute(Runnable command) {
         command.run();
      }
   }

   public static final TaskExecutors INSTANCE;

   static {
      TaskExecutors instance = new TaskExecutors();
      INSTANCE = instance;
   }
}
