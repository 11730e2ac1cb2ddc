/*
 * Serializable two-value holder with structural equality on both fields.
 */
package app.shared.kt

import java.io.Serializable

class Pair<out A, out B>(
    val first: A,
    val second: B
) : Serializable {

    override fun toString(): String = "($first, $second)"

    override fun equals(other: Any?): Boolean =
        this === other
                || other is Pair<*, *>
                && first == other.first
                && second == other.second

    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        // A null field hashes as 0. For example, field hashes 2 and 3 give 31*2+3 = 65.
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }
}
