/*
 * Loads and sends chat messages through the chat service and exposes the results as LiveData for
 * the UI to observe. getMessages raises isLoading around one fetch and then fills messageList or
 * errorMessage. Each send method raises isSending, clears sendSuccess, builds multipart request
 * bodies with a numeric message type, and calls getMessages after a successful reply so the list
 * refreshes. Requests run on the io scheduler and their callbacks run on the Android main thread,
 * where assigning LiveData.value is allowed. The public methods also assign LiveData values before
 * subscribing, so callers must invoke them on the main thread.
 */
package com.bralarex.phone.activities.main.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralarex.phone.beans.ChatMessage
import com.bralarex.phone.beans.ResponseData
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.net.BaseObserver
import com.bralarex.phone.net.ChatServiceApi
import com.bralarex.phone.net.HttpMangerApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ChatViewModel : ViewModel() {
    /**
     * Obtained once when the view model is created and reused by every request below.
     */
    private val chatApiService: ChatServiceApi = HttpMangerApi.getInstance().chatService
    
    /**
     * Starts as an empty list rather than null, so observers never receive null before the first
     * fetch; within this class only getMessages writes it.
     */
    val messageList: MutableLiveData<List<ChatMessage>> by lazy {
        MutableLiveData(emptyList())
    }
    
    /**
     * True from the start of getMessages until its reply or error callback runs.
     */
    val isLoading: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }
    
    /**
     * Raised at the start of each send method and lowered on every way out: early return, reply,
     * error callback, or an exception while building the request.
     */
    val isSending: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }
    
    // 用于处理错误信息
    val errorMessage: MutableLiveData<String> by lazy {
        // Has no initial value, so observers receive nothing until the first failure, and nothing
        // here clears it after a later success.
        MutableLiveData()
    }
    
    // 用于处理发送成功的回调
    val sendSuccess: MutableLiveData<Boolean> by lazy {
        // Each send sets this back to false before starting, so a true left from an earlier send
        // does not linger while the next one is in flight.
        MutableLiveData(false)
    }
    
    fun getMessages() {
        // Set synchronously on the calling thread; the reply and error callbacks below both clear
        // it.
        isLoading.value = true
        // The network call runs on the io scheduler, and results come back on the main thread
        // because the callbacks assign LiveData.value.
        chatApiService.getChatMessages(AppConfig.getUserAuthor())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<List<ChatMessage>>() {
                // A null data field becomes an empty list; a reply with isSuccess false keeps the
                // previous list and reports msg, or a default text when msg is null.
                override fun onNextAction(t: ResponseData<List<ChatMessage>>) {
                    isLoading.value = false
                    if (t.isSuccess) {
                        try {
                            messageList.value = t.data ?: emptyList()
                        } catch (e: Exception) {
                            errorMessage.value = "获取留言失败: ${e.message}"
                            // 设置空列表
                            messageList.value = emptyList()
                        }
                    } else {
                        errorMessage.value = t.msg ?: "获取留言失败"
                    }
                }

                // A transport failure leaves messageList unchanged and puts the exception's
                // message into errorMessage.
                override fun onError(e: Throwable) {
                    isLoading.value = false
                    errorMessage.value = "网络请求失败: ${e.message}"
                }

                override fun onComplete() {}
            })
    }
    
    /**
     * 创建文本字段的RequestBody
     */
    private fun createTextPart(value: String?): RequestBody? {
        return value?.let { it.toRequestBody("text/plain".toMediaTypeOrNull()) }
    }
    
    /**
     * 创建文件字段的RequestBody和MultipartBody.Part
     */
    private fun createFilePart(filePath: String?, partName: String, mimeType: String): MultipartBody.Part? {
        // A null or empty path returns null without posting to errorMessage, so the caller stops
        // silently with only isSending dropping back to false.
        if (filePath.isNullOrEmpty()) {
            return null
        }
        val file = File(filePath)
        // A path that names no existing file also returns null, but first posts the path to
        // errorMessage.
        if (!file.exists()) {
            errorMessage.value = "文件不存在: $filePath"
            return null
        }
        // The form field takes partName and the file name is the last path segment, so
        // "/sdcard/rec/a.amr" with "voice_path" becomes field voice_path with filename a.amr.
        val requestFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(partName, file.name, requestFile)
    }

    /**
     * 发送文字消息
     */
    fun sendTextMessage(receiverId: Long, textContent: String) {
        // Both flags are set before any request work, so the UI can react at once.
        isSending.value = true
        sendSuccess.value = false
        
        // The try covers only building the bodies and subscribing; failures of the request itself
        // arrive through onError instead.
        try {
            // 创建文本字段的RequestBody
            val receiverIdBody = receiverId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val messageTypeBody = "1".toRequestBody("text/plain".toMediaTypeOrNull()) // 1为文字消息
            val textContentBody = textContent.toRequestBody("text/plain".toMediaTypeOrNull())
            
            // The last two arguments are the voice and image parts, and both are null for a text
            // message.
            chatApiService.sendChatMessage(
                AppConfig.getUserAuthor(),
                receiverIdBody,
                messageTypeBody,
                textContentBody,
                null,  // 文字消息不需要语音路径
                null   // 文字消息不需要图片路径
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<String>() {
                    // On success the list is reloaded through getMessages, which raises isLoading
                    // again; on failure the server msg, or a default text, is reported.
                    override fun onNextAction(t: ResponseData<String>) {
                        isSending.value = false
                        if (t.isSuccess) {
                            sendSuccess.value = true
                            // 发送成功后刷新留言列表
                            getMessages()
                        } else {
                            errorMessage.value = t.msg ?: "发送失败"
                            sendSuccess.value = false
                        }
                    }

                    override fun onError(e: Throwable) {
                        isSending.value = false
                        errorMessage.value = "发送失败: ${e.message}"
                        sendSuccess.value = false
                    }

                    override fun onComplete() {}
                })
        } catch (e: Exception) {
            isSending.value = false
            errorMessage.value = "发送失败: ${e.message}"
            sendSuccess.value = false
        }
    }

    /**
     * 发送语音消息
     */
    fun sendVoiceMessage(receiverId: Long, voicePath: String) {
        isSending.value = true
        sendSuccess.value = false
        
        try {
            // 创建文本字段的RequestBody
            val receiverIdBody = receiverId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val messageTypeBody = "2".toRequestBody("text/plain".toMediaTypeOrNull()) // 2为语音消息
            // A voice message still sends an empty text field, so the request carries the same
            // three text bodies as a text message.
            val textContentBody = "".toRequestBody("text/plain".toMediaTypeOrNull())
            
            // 根据文件扩展名确定MimeType
            val mimeType = when {
                // The extension check ignores case, so "note.M4A" maps to audio/mp4; any other
                // ending, such as ".ogg", is sent as audio/mpeg.
                voicePath.endsWith(".m4a", true) -> "audio/mp4"
                voicePath.endsWith(".aac", true) -> "audio/aac"
                voicePath.endsWith(".wav", true) -> "audio/wav"
                voicePath.endsWith(".amr", true) -> "audio/amr"
                else -> "audio/mpeg" // 默认mp3
            }
            
            // 创建语音文件的MultipartBody.Part (参数名为voice_path)
            val voicePart = createFilePart(voicePath, "voice_path", mimeType)
            
            // A null part means createFilePart found no usable file, so both flags are reset and
            // no request is made.
            if (voicePart == null) {
                isSending.value = false
                sendSuccess.value = false
                return
            }
            
            // The voice part fills the fifth argument and the image slot stays null.
            chatApiService.sendChatMessage(
                AppConfig.getUserAuthor(),
                receiverIdBody,
                messageTypeBody,
                textContentBody,
                voicePart,
                null  // 语音消息不需要图片路径
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<String>() {
                    // Same handling as for text: success reloads the list, and failure reports msg
                    // or a default text.
                    override fun onNextAction(t: ResponseData<String>) {
                        isSending.value = false
                        if (t.isSuccess) {
                            sendSuccess.value = true
                            // 发送成功后刷新留言列表
                            getMessages()
                        } else {
                            errorMessage.value = t.msg ?: "发送失败"
                            sendSuccess.value = false
                        }
                    }

                    override fun onError(e: Throwable) {
                        isSending.value = false
                        errorMessage.value = "发送失败: ${e.message}"
                        sendSuccess.value = false
                    }

                    override fun onComplete() {}
                })
        } catch (e: Exception) {
            // Clears the flags if building the request throws, for example while creating the file
            // part.
            isSending.value = false
            errorMessage.value = "发送失败: ${e.message}"
            sendSuccess.value = false
        }
    }

    /**
     * 发送图片消息
     */
    fun sendImageMessage(receiverId: Long, imagePath: String) {
        isSending.value = true
        sendSuccess.value = false
        
        try {
            // 创建文本字段的RequestBody
            val receiverIdBody = receiverId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val messageTypeBody = "3".toRequestBody("text/plain".toMediaTypeOrNull()) // 3为图片消息
            // As with voice, the text field is sent empty rather than left out.
            val textContentBody = "".toRequestBody("text/plain".toMediaTypeOrNull())
            
            // 根据文件扩展名确定MimeType
            val mimeType = when {
                // Both ".jpg" and ".jpeg" map to image/jpeg, and unknown endings such as ".bmp"
                // also fall back to image/jpeg.
                imagePath.endsWith(".jpg", true) || imagePath.endsWith(".jpeg", true) -> "image/jpeg"
                imagePath.endsWith(".png", true) -> "image/png"
                imagePath.endsWith(".gif", true) -> "image/gif"
                imagePath.endsWith(".webp", true) -> "image/webp"
                else -> "image/jpeg" // 默认jpg
            }
            
            // 创建图片文件的MultipartBody.Part
            val imagePart = createFilePart(imagePath, "image_path", mimeType)
            
            // A missing or empty image path ends the send here with the flags reset and no request
            // made.
            if (imagePart == null) {
                isSending.value = false
                sendSuccess.value = false
                return
            }
            
            // The image part fills the last argument and the voice slot stays null.
            chatApiService.sendChatMessage(
                AppConfig.getUserAuthor(),
                receiverIdBody,
                messageTypeBody,
                textContentBody,
                null,  // 图片消息不需要语音路径
                imagePart
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<String>() {
                    // After a successful send the list is reloaded, the same as for text and voice
                    // messages.
                    override fun onNextAction(t: ResponseData<String>) {
                        isSending.value = false
                        if (t.isSuccess) {
                            sendSuccess.value = true
                            // 发送成功后刷新留言列表
                            getMessages()
                        } else {
                            errorMessage.value = t.msg ?: "发送失败"
                            sendSuccess.value = false
                        }
                    }

                    override fun onError(e: Throwable) {
                        isSending.value = false
                        errorMessage.value = "发送失败: ${e.message}"
                        sendSuccess.value = false
                    }

                    override fun onComplete() {}
                })
        } catch (e: Exception) {
            // Keeps the flags consistent when the request cannot be built.
            isSending.value = false
            errorMessage.value = "发送失败: ${e.message}"
            sendSuccess.value = false
        }
    }
}
