/*
 * Starts suspend lambdas on the calling thread without dispatching them, delivering an immediate
 * result or a thrown exception to the given completion; a body that suspends resumes the
 * completion itself later. The InContext variants apply the completion's thread context elements
 * during the synchronous start and restore them afterwards, while the Simple variants do not. The
 * two ScopeCoroutine helpers use the scope coroutine itself as the completion and return either
 * COROUTINE_SUSPENDED or the final value. The file-level suppression permits the
 * kotlinx.coroutines internal calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.helpers

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/** Executes given function in a context of the coroutine */
fun <T> (suspend () -> T).runCoroutineInContext(completion: Continuation<T>) {
    // The continuation returned by probeCoroutineCreated, not the raw completion, is the one
    // resumed below.
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The token in oldCtx must be passed back to restoreThreadContext; the finally block
        // restores it even if the start throws.
        val oldCtx = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            restoreThreadContext(context, oldCtx)
        }
    } catch (e: Throwable) {
        // A throw from the synchronous part fails the completion instead of reaching the caller.
        actualCompletion.resumeWithException(e)
        return
    }
    // A suspended body resumes the completion on its own later, so only an immediate result is
    // delivered here.
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(result as T)
    }
}

/** Executes given function in a context of the coroutine */
fun <R, T> (suspend R.() -> T).runCoroutineWithReceiverInContext(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        val oldCtx = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldCtx)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWithException(e)
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(result as T)
    }
}

/** Executes given function without any context */
fun <T> (suspend () -> T).runCoroutineSimple(completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        startCoroutineUninterceptedOrReturn(actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWithException(e)
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(result as T)
    }
}

/** Executes given function without any context */
fun <R, T> (suspend R.() -> T).runCoroutineWithReceiverSimple(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWithException(e)
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(result as T)
    }
}

/** Runs [block] in this scope coroutine and completes the coroutine with its result. */
fun <T, R> ScopeCoroutine<T>.runScopedBlock(receiver: R, block: suspend R.() -> T): Any? {
    // A synchronous throw is wrapped as CompletedExceptionally so that it takes the same
    // completion path as a returned value.
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // If children are still running, the caller must suspend until they finish and complete the
    // coroutine.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // A failed final state is rethrown; otherwise unboxState strips any internal wrapper from the
    // value.
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

/**
 * Runs [block] in this scope coroutine and completes the coroutine with its result;
 * a timeout of this coroutine itself is not rethrown.
 */
fun <T, R> ScopeCoroutine<T>.runScopedBlockWithTimeout(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only a TimeoutCancellationException raised for this very coroutine is absorbed; any
        // other cause, including a timeout of an outer coroutine, is rethrown.
        if (!(cause is TimeoutCancellationException && cause.coroutine === this)) throw cause
        // After its own timeout, the block's own outcome is used: its exception if it failed,
        // otherwise its raw result.
        if (result is CompletedExceptionally) throw result.cause
        return result
    }
    return state.unboxState()
}
