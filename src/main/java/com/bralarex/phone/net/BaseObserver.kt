package com.bralarex.phone.net

import com.bralarex.phone.beans.ResponseData
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An Observer of backend responses that hands each response to onNextAction; subclasses still
 * write onError and onComplete themselves.
 */
abstract class BaseObserver<T : Any> : Observer<ResponseData<T>> {

    /**
     * The Disposable is not kept, so a subscription cannot be cancelled through this class.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ResponseData<T>) {
        onNextAction(t)
    }

    abstract fun onNextAction(t: ResponseData<T>)
}
