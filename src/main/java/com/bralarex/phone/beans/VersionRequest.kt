package com.bralarex.phone.beans

/**
 * Body of checkApkVersion: the app's own version name, sent under the Gson key "version".
 */
data class VersionRequest(
    val version: String
)
