/*
 * Wraps a single error description string so it travels as one object.
 */
package com.bralarex.phone.beans

data class ErrorReport(
    val errorInfo: String
)
