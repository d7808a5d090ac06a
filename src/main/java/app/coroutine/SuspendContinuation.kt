// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Saved state of a suspended runWithTimeout call; resuming re-enters it.
class SuspendContinuation(
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var resumeResult: Result<Any?> = Result.success(null)
    var state = 0
    var ref: Ref.ObjectRef<*>? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        resumeResult = result
        // Sets the sign bit of state and keeps its lower bits. This lets state be told apart from
        // any value assigned before the resume.
        state = state or Int.MIN_VALUE
        return runWithTimeout(0L, null, this)
    }
}
