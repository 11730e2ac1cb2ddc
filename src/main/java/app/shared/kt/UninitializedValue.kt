package app.shared.kt

/**
 * Marks a SynchronizedLazy whose value is not computed yet.
 */
internal object UNINITIALIZED_VALUE
