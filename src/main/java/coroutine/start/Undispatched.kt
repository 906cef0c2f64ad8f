package coroutine.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

public fun <R, T> startCoroutineUndispatched(
    block: suspend (R) -> T,
    receiver: R, completion: Continuation<T>
): Unit {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, completion)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
        // Returning here keeps completion from being resumed a second time.
        return
    }
    // If the block suspended, it resumes completion itself later, so only an immediate
    // result is delivered here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resume(result as T)
    }
}
