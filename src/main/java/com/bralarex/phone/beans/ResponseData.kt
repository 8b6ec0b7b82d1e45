package com.bralarex.phone.beans

open class ResponseData<out T: Any>(
    val msg: String,
    val code: Int,
    val success: Boolean,
    val data: T
) {
    /**
     * Success is judged by code 200 alone; the success flag is not read.
     */
    fun isSuccess(): Boolean {
        return code == 200;
    }

    /**
     * These checks likewise ignore the success flag.
     */
    fun isAuthorizationFailed(): Boolean {
        return code == 401;
    }

    fun isAuthorizationFailed4011(): Boolean {
        return code == 4011;
    }
    fun isAuthorizationFailed4012(): Boolean {
        return code == 4012;
    }
}
