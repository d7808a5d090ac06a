/*
 * Runs one cheers task as a resumable state machine. create copies the loader with a new
 * completion, invoke builds one and starts it, and invokeSuspend moves label from 0 to 1 around
 * the single runExclusive call.
 */
package app.ui2

import com.lansania.einglas.data.Cheers
import app.meetup2.AccountRepository
import repository.CheersTask

class CheerLoader(
    val repository: AccountRepository,
    val cheers: Cheers,
    completion: q4.c_2?,
) : s4.i_2(1, completion), B4.k_2 {
    var label = 0

    override fun create(completion: q4.c_2): q4.c_2 {
        return CheerLoader(repository, cheers, completion)
    }

    override fun invoke(o: Any?): Any? {
        return (create(o as q4.c_2) as CheerLoader).invokeSuspend(m4.z_2.a)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val coroutineSuspended = r4.a_2.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                // Only labels 0 and 1 are valid. Any other value means resumption without a prior
                // start.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            app.support2.V4_2.c(o)
        } else {
            app.support2.V4_2.c(o)
            // label is set to 1 before the call, so a resumption after suspension takes the
            // label-1 path.
            this.label = 1
            val repository = this.repository
            val cheers = this.cheers
            // The key is built from the prefix "cheers:" and cheers.id. When the call returns the
            // suspension marker, that marker is returned unchanged.
            if (repository.runExclusive(B1.a_2.j("cheers:", cheers.id), CheersTask(repository, cheers, null), this) === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        return m4.z_2.a
    }
}
