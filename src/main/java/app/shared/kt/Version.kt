/*
 * Version with three components, each limited to 0..255, packed into one Int that drives ordering,
 * equality and hashing.
 */
package app.shared.kt

class Version(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<Version> {

    val packed: Int

    init {
        if (major < 0 || major > 0xFF ||
            minor < 0 || minor > 0xFF ||
            patch < 0 || patch > 0xFF
        ) {
            throw IllegalArgumentException(
                "Version components are out of range: $major.$minor.$patch"
            )
        }

        // For example, 1.3.72 packs to 65536+768+72 = 66376. Each part fits in 8 bits, so the
        // subtraction in compareTo cannot overflow.
        packed = (major shl 16) + (minor shl 8) + patch
    }

    override fun compareTo(other: Version): Int = packed - other.packed

    override fun equals(other: Any?): Boolean = (other as? Version)?.packed == packed

    override fun hashCode(): Int = packed

    override fun toString(): String = "$major.$minor.$patch"

    companion object {
        @JvmField
        val CURRENT = Version(1, 3, 72)
    }
}
