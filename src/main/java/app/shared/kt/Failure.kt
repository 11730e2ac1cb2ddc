/*
 * Serializable holder for a Throwable, whose equality and hash delegate to the wrapped exception.
 */
package app.shared.kt

import java.io.Serializable

class Failure(val exception: Throwable) : Serializable {

    override fun equals(other: Any?) =
        other is Failure && exception == other.exception

    override fun hashCode() = exception.hashCode()

    override fun toString() = "Failure($exception)"
}
