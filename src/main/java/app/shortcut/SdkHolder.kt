/*
 * Keeps one DRM scheme UUID in a shared field for callers that open MediaDrm on it.
 */
package app.shortcut

import java.util.UUID

object SdkHolder {
    /** The Widevine DRM scheme, whose MediaDrm gives the device's unique id. */
    @JvmField
    val drmSchemeUuid: UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")
}
