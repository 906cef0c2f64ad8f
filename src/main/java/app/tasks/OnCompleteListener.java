package app.tasks;

public interface OnCompleteListener<TResult> {

   void onComplete(Task<TResult> task);
}
