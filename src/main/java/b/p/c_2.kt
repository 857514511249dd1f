/*
 * A coroutine scope that can be closed. close cancels the scope's Job, and does nothing when its
 * context has no Job.
 */
package b.p

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

class c_2(override val coroutineContext: CoroutineContext) : CoroutineScope, Closeable {
    override fun close() {
        coroutineContext[Job]?.cancel()
    }
}
