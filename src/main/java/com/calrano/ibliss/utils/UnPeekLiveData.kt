/*
 * Extends MutableLiveData so a newly registered observer skips the value already held and receives
 * only values set afterwards.
 */
package com.calrano.ibliss.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/*
* MutableLiveData扩展【setValue只能被Observer读取一次】
* */
class UnPeekLiveData<T>(value: T) : MutableLiveData<T>(value) {
    /**
     * Counts setValue calls; observe copies it into observerVersion, one field shared by every
     * observer.
     */
    private var mVersion = 0
    private var observerVersion = 0
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observerVersion = mVersion
        super.observe(owner, Observer<T> { t ->
            if (mVersion != observerVersion) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T) {
        mVersion++
        super.setValue(value)
    }
}
