/*
 * Records clauses in one atomically updated state field. The field starts at SelectKt.a, grows
 * into a list of clauses, and becomes SelectKt.c once a cancellation cause arrives. trySelect and
 * doTrySelect add clauses, while invoke and c close the instance. Every update goes through
 * STATE_UPDATER in a compare-and-set retry loop.
 */
package app.select

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.h2_2
import kotlinx.coroutines.h_2
import kotlinx.coroutines.internal.u_2
import kotlinx.coroutines.j_2
import kotlinx.coroutines.selects.SelectKt

class SelectInstanceImpl<R> : h_2(), SelectInstance<R>, h2_2 {
    override fun b(segment: u_2<*>, index: Int) {}
    override val context: CoroutineContext? get() = null

    /**
     * Must stay volatile and named state, because the field updater looks it up by that name and
     * rejects fields that are not volatile.
     */
    @Volatile
    private var state: Any? = SelectKt.a

    override fun invoke(cause: Throwable?) {
        c(cause)
    }

    /**
     * Succeeds only when doTrySelect returns 1.
     */
    override fun trySelect(detail: Any, value: Any?): Boolean {
        return doTrySelect(detail) == 1
    }

    override fun c(e: Throwable?) {
        while (true) {
            val state = STATE_UPDATER.get(this)
            if (state === SelectKt.b) return
            // Leaves SelectKt.b in place; any other state, including a clause list, is replaced by
            // SelectKt.c, and the loop retries if another thread changed it first.
            if (STATE_UPDATER.compareAndSet(this, state, SelectKt.c)) return
        }
    }

    /**
     * Records [clause] in the state. Returns 1 when it was recorded, 2 or 3 when the current state
     * does not accept it.
     */
    fun doTrySelect(clause: Any?): Int {
        while (true) {
            val state = STATE_UPDATER.get(this)
            if (state is j_2) {
                continue
            }
            if (state == SelectKt.b || state is StateMarker) {
                return 3
            }
            if (state == SelectKt.c) {
                return 2
            }
            if (state == SelectKt.a) {
                if (STATE_UPDATER.compareAndSet(this, state, listOf(clause))) {
                    return 1
                }
                continue
            }
            if (state is List<*>) {
                // Prepends the clause, so a state [x] becomes [y, x] after recording y; a lost
                // race rereads the state and tries again.
                if (STATE_UPDATER.compareAndSet(this, state, listOf<Any?>(clause) + (state as List<Any?>))) {
                    return 1
                }
                continue
            }
            error("Unexpected state: $state")
        }
    }

    inner class StateMarker

    companion object {
        @JvmField
        val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            SelectInstanceImpl::class.java, Any::class.java, "state")
    }
}
