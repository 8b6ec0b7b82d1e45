package com.bralarex.phone.activities.main.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralarex.phone.utils.Event

/**
 * 基类：提供“需要提示用户来消息”的事件。
 */
abstract class MessageNotifierViewModel : ViewModel() {
    /**
     * 消息提示事件。
     */
    val onMessageToNotifyEvent = MutableLiveData<Event<Int>>()
}
