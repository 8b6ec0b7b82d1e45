/*
 * Holds one command string; as a data class, equality compares that string.
 */
package com.bralarex.phone.beans

data class AckBean(
    val command: String
)
