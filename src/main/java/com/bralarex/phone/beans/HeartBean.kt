package com.bralarex.phone.beans

class HeartBean(
    val msg: String,
    val code: Int,
    val success: Boolean,
    val data: String?,
    val apkData: ApkData? // 使用可空类型
) {
    /**
     * These checks also require success to be false, unlike ResponseData, which tests only the
     * code.
     */
    fun isAuthorizationFailed(): Boolean {
        return !success && code == 401
    }
    fun isAuthorizationFailed4011(): Boolean {
        return !success && code == 4011
    }
    fun isAuthorizationFailed4012(): Boolean {
        return !success && code == 4012
    }
}
