package support

object Checks {
    /** A mapped item must be present. */
    @JvmStatic
    fun check(value: Any?) {
        checkNotNull(value)
    }
}
