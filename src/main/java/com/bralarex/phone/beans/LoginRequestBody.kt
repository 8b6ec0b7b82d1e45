/*
 * Login body holding device number, credentials and the client version string.
 */
package com.bralarex.phone.beans

data class LoginRequestBody(
    val deviceNum: String,
    val password: String,
    val username: String,
    val version: String

)
