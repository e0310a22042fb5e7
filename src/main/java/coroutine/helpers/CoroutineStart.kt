package coroutine.helpers

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes this continuation through its dispatcher in a cancellable way.
 * A failure is reported to [fatalCompletion] and rethrown.
 */
fun Continuation<Unit>.startCoroutineDispatched(fatalCompletion: Continuation<*>) {
    try {
        // Going through the dispatcher lets the start be cancelled while it is still queued.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // failCoroutine resumes the completion with the error and also rethrows it to the caller.
        fatalCompletion.failCoroutine(e)
    }
}

/**
 * Creates a coroutine from this block and starts it through its dispatcher in a cancellable way.
 */
@InternalCoroutinesApi
fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) =
    try {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.failCoroutine(e)
    }

/**
 * Use this function to start coroutine in a cancellable way, so that it can be cancelled
 * while waiting to be dispatched.
 */
fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    try {
        // onCancellation is passed on for the case where cancellation stops the start from being
        // delivered.
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.failCoroutine(e)
    }

/** Resumes this continuation with [e] and rethrows it. */
fun Continuation<*>.failCoroutine(e: Throwable) {
    resumeWithException(e)
    // Rethrown after resuming, so both the completion and the caller see the failure.
    throw e
}
