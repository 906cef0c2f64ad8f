/*
 * Abstract result of asynchronous work. The listener methods return a Task so calls can be
 * chained, and the rest report completion, success, result and exception.
 */
package app.tasks;

public abstract class Task<TResult> {

   public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> runnable);

   public abstract Task<TResult> addOnFailureListener(OnFailureListener runnable);

   public abstract boolean isComplete();

   public abstract boolean isSuccessful();

   public abstract TResult getResult();

   public abstract Exception getException();
}
