/*
 * Generic reply wrapper whose checks look only at code and ignore the success field.
 */
package com.bralarex.phone.beans

open class ResponseData<out T: Any>(
    val msg: String,
    val code: Int,
    val success: Boolean,
    val data: T
) {
    /**
     * Only code 200 counts as success, so code 200 with success false still gives true.
     */
    val isSuccess: Boolean get() {
        return code == 200;
    }

    val isAuthorizationFailed: Boolean get() {
        return code == 401;
    }

    val isAuthorizationFailed4011: Boolean get() {
        return code == 4011;
    }
    val isAuthorizationFailed4012: Boolean get() {
        return code == 4012;
    }
}
