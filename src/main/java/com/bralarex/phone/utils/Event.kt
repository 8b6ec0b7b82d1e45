/*
 * Wraps a value for one-time handling: the first consume sets the handled flag and runs the
 * handler; later calls do nothing.
 */
package com.bralarex.phone.utils

import java.util.concurrent.atomic.AtomicBoolean

open class Event<out T>(private val content: T) {

    private val handled = AtomicBoolean(false)

    fun consumed(): Boolean {
        return handled.get()
    }

    fun consume(handleContent: (T) -> Unit){
        if (handled.get().not()){
            handled.set(true)
            handleContent.invoke(content)
        }
    }
}
