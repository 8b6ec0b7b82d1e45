/*
 * Update details: version name and code, download link, description, force flag and title.
 */
package com.bralarex.phone.beans

data class VersionData(
    val version: String,
    val downloadUrl: String,
    val versionCode: Int,
    val des: String,
    val force: Boolean,
    val title: String
)
