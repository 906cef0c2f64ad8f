/*
 * Starts coroutines by sending their first resume through any interceptor in their context, and
 * reports an exception thrown during that start to the completion continuation as a failure.
 */
package coroutine.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

public fun startCoroutineCatching(block: Continuation<Unit>, completion: Continuation<*>): Unit =
    try {
        // intercepted() lets a dispatcher decide where the body first runs.
        block.intercepted().resumeWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }

public fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) {
    try {
        // The coroutine is built suspended; resuming it with Unit starts its body.
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}
