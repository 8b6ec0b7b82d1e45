/*
 * Holds one error entry: id, equipment name, error text and creation time.
 */
package com.bralarex.phone.beans

data class ErrorList(
    val createTime: String,
    val equipName: String,
    val errorInfo: String,
    val id: Int
)
