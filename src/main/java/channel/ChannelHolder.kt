/*
 * The volatile field makes a write from the start-up thread visible to readers on other threads.
 * It is null until the id is fetched.
 */
package channel

/** The device's advertising id, fetched by the app's start-up work and read by MainActivity. */
object ChannelHolder {
    @Volatile
    @JvmStatic
    var gaid: String? = null
}
