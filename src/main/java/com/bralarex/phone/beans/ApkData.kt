/*
 * Bundles an APK payload with its version name and code.
 */
package com.bralarex.phone.beans

/**
 * Plain class, so instances compare by identity; versionCode defaults to 0.
 */
class ApkData(val data: String?, val versionName: String?, val versionCode: Int = 0)
