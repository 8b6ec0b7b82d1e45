/*
 * Holds one exit string, which can be reassigned after construction.
 */
package com.bralarex.phone.beans

data class ExitEvent(var exit: String)
