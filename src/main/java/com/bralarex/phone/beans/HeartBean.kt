/*
 * Heartbeat reply with code, success flag, and nullable data and apkData fields.
 */
package com.bralarex.phone.beans

class HeartBean(
    val msg: String,
    val code: Int,
    val success: Boolean,
    val data: String?,
    val apkData: ApkData? // 使用可空类型
) {
    /**
     * Each of these checks is true only when success is false and the code matches, so a 401 with
     * success true gives false.
     */
    val isAuthorizationFailed: Boolean get() {
        return !success && code == 401
    }
    val isAuthorizationFailed4011: Boolean get() {
        return !success && code == 4011
    }
    val isAuthorizationFailed4012: Boolean get() {
        return !success && code == 4012
    }
}
