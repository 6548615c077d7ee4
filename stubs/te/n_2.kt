// Stand-in for kotlinx-coroutines' private stack-frame continuation, which the app's build names te.n_2:
// a Continuation with the given context that resumes uCont.
package te

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class n_2<T>(private val uCont: Continuation<T>, override val context: CoroutineContext) : Continuation<T> {

	override fun resumeWith(result: Result<T>) = uCont.resumeWith(result)
}
