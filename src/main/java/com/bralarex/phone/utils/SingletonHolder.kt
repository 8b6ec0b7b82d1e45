/*
 * Holds one lazily built instance per holder. It is created by creator on the first create or
 * required call and reused until destroy clears it. get throws if nothing has been created yet.
 */
package com.bralarex.phone.utils

/**
 *
 * 使用双重校验锁方式实现对象单例（线程安全）
 */
open class SingletonHolder<T, in A>(
    val creator: (A) -> T
) {
    @Volatile
    private var instance: T? = null

    fun exists(): Boolean {
        return instance != null
    }

    fun destroy() {
        instance = null
    }

    fun get(): T {
        return instance!!
    }

    /**
     * Once an instance exists, later arguments are ignored. The recheck under the lock means a
     * caller that waited does not run creator again.
     */
    fun create(arg: A): T {
        if (instance != null) {
            return instance!!
        }
        synchronized(this) {
            if (instance == null ) {
                instance = creator(arg)
            }
            return instance!!
        }
    }

    fun required(arg: A): T {
        return instance ?: create(arg)
    }
}
