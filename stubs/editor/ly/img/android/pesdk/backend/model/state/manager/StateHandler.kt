// Stand-in for the photo editor SDK's StateHandler (the editor SDK can't be had): the editor's
// state, one settings model of each class, which the editor's screens find from their context.
package ly.img.android.pesdk.backend.model.state.manager

import android.content.Context
import android.content.ContextWrapper
import java.util.WeakHashMap

class StateHandler(context: Context) {
    class StateHandlerNotFoundException : Exception("no StateHandler in this context")

    private val settings = HashMap<Class<*>, Any>()

    init {
        handlers[context] = this
    }

    fun <T : Any> getSettingsModel(type: Class<T>): T =
        type.cast(settings.getOrPut(type) { type.getDeclaredConstructor().newInstance() })!!

    companion object {
        private val handlers = WeakHashMap<Context, StateHandler>()

        /** The StateHandler of the editor whose context this is, or one that it wraps. */
        @JvmStatic
        fun findInViewContext(context: Context?): StateHandler {
            var current = context
            while (current != null) {
                handlers[current]?.let { return it }
                current = (current as? ContextWrapper)?.baseContext
            }
            throw StateHandlerNotFoundException()
        }
    }
}
