package app.task4;

import java.util.ArrayList;
import java.util.List;

import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;
import app.tasks.Task;

/**
 * 可由外部设置结果或异常的任务；完成时通知已登记的监听，完成后登记的监听立即得到通知
 */
public class CompletableTask<TResult> extends Task<TResult> {

   private final Object lock = new Object();
   private boolean complete;
   private TResult result;
   private Exception exception;
   private final List<OnCompleteListener<TResult>> completeListeners = new ArrayList<>();
   private final List<OnFailureListener> failureListeners = new ArrayList<>();

   @Override
   public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
      synchronized (lock) {
         if (!complete) {
            completeListeners.add(listener);
            return this;
         }
      }
      listener.onComplete(this);
      return this;
   }

   @Override
   public Task<TResult> addOnFailureListener(OnFailureListener listener) {
      synchronized (lock) {
         if (!complete) {
            failureListeners.add(listener);
            return this;
         }
      }
      if (exception != null) {
         listener.onFailure(exception);
      }
      return this;
   }

   @Override
   public boolean isComplete() {
      synchronized (lock) {
         return complete;
      }
   }

   @Override
   public boolean isSuccessful() {
      synchronized (lock) {
         return complete && exception == null;
      }
   }

   @Override
   public TResult getResult() {
      synchronized (lock) {
         if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
         }
         return result;
      }
   }

   @Override
   public Exception getException() {
      synchronized (lock) {
         return exception;
      }
   }

   public void setResult(TResult result) {
      finish(result, null);
   }

   public void setException(Exception e) {
      finish(null, e);
   }

   private void finish(TResult value, Exception e) {
      List<OnCompleteListener<TResult>> completes;
      List<OnFailureListener> failures;
      synchronized (lock) {
         if (complete) {
            throw new IllegalStateException("Task is already complete");
         }
         complete = true;
         result = value;
         exception = e;
         completes = new ArrayList<>(completeListeners);
         failures = new ArrayList<>(failureListeners);
         completeListeners.clear();
         failureListeners.clear();
      }
      for (OnCompleteListener<TResult> listener : completes) {
         listener.onComplete(this);
      }
      if (e != null) {
         for (OnFailureListener listener : failures) {
            listener.onFailure(e);
         }
      }
   }
}
