/*
 * Lazy value computed once through double-checked locking, synchronizing on the supplied lock or,
 * if none is given, on itself.
 */
package app.shared.kt

import java.io.Serializable

class SynchronizedLazy<out T>(
    private var initializer: (() -> T)?,
    lock: Any? = null
) : Lazy<T>, Serializable {

    @Volatile private var _value: Any? = UNINITIALIZED_VALUE
    private val lock = lock ?: this

    override val value: T
        get() = _value.let {
            if (it !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                it as T
            } else {
                synchronized(lock) {
                    _value.let {
                        if (it !== UNINITIALIZED_VALUE) {
                            @Suppress("UNCHECKED_CAST")
                            it as T
                        } else {
                            // The initializer is dropped only after it succeeds. If it throws,
                            // _value stays unset and the next access runs it again.
                            val initializer = initializer!!
                            initializer().also {
                                _value = it
                                this.initializer = null
                            }
                        }
                    }
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    /**
     * Shows the value only when it is already set, so toString never triggers initialization.
     */
    override fun toString() =
        if (_value !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."
}
