/*
 * Runs a chat screen: it loads messages from ChatViewModel, shows them in a bottom-anchored list,
 * and sends text or recorded voice to one receiver. initView builds the ViewModel, the recorder
 * and the preview helper first, then binds the views before anything else touches the lateinit
 * view fields. Holding the record button drives VoiceRecordManager through the touch listener.
 * Whether the finger is over the cancel button is kept as a Boolean in that button's tag, which
 * the recorder callbacks reset and the touch handler reads. LiveData observers feed the list and
 * the send-button state, and onDestroyView releases the view-scoped helpers.
 */
package com.bralarex.phone.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.RectF
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralarex.phone.R
import com.bralarex.phone.activities.main.viewmodels.ChatViewModel
import com.bralarex.phone.adapters.MessageAdapter
import com.bralarex.phone.databinding.FragmentChatBinding
import com.bralarex.phone.manager.VoiceRecordManager
import com.bralarex.phone.utils.ImagePreviewHelper

/**
 * Message screen with a text input and a press-and-hold voice recorder. Every message goes to
 * receiverId, the receiver_id argument (1 when none is given).
 */
class ChatFragment : BaseFragment<FragmentChatBinding>() {
    
    /**
     * Created in setupRecyclerView and filled only by the messageList observer through
     * setMessages.
     */
    private lateinit var messageAdapter: MessageAdapter
    private lateinit var chatViewModel: ChatViewModel
    private lateinit var voiceRecordManager: VoiceRecordManager
    /**
     * Nullable because it only exists between initView and onDestroyView, where release is called
     * on it.
     */
    private var imagePreviewHelper: ImagePreviewHelper? = null
    
    // UI组件引用
    private lateinit var rvMessages: RecyclerView
    /**
     * Assigned in initViews by findViewById on binding.root; any listener or observer that reads
     * these before initViews would throw UninitializedPropertyAccessException.
     */
    private lateinit var etMessageInput: EditText
    private lateinit var btnSend: TextView
    private lateinit var ivSwitchInputMode: ImageView
    private lateinit var btnVoiceRecord: TextView
    
    // 语音录制Overlay
    private var voiceRecordOverlay: View? = null
    
    // 输入模式标志（true：语音模式，false：文字模式）
    private var isVoiceMode = false

    // 录音按钮是否仍被按住
    private var isRecordPressed = false

    /**
     * Read once, on first access. getLong returns 1L when the key is missing, and the elvis covers
     * null arguments, so newInstance(42) yields 42 and a bare ChatFragment() yields 1.
     */
    private val receiverId by lazy { arguments?.getLong(ARG_RECEIVER_ID, 1L) ?: 1L }
    
    /**
     * initViews must come before setupRecyclerView, setupClickListeners and observeData, because
     * all three dereference the view fields it assigns.
     */
    override fun initView() {
        title.text = "留言"
        
        // 初始化ViewModel
        chatViewModel = ViewModelProvider(this).get(ChatViewModel::class.java)
        
        // 初始化语音录制管理器
        voiceRecordManager = VoiceRecordManager(requireContext())
        
        // 初始化图片预览辅助类
        imagePreviewHelper = ImagePreviewHelper(requireContext())
        
        // 绑定UI组件
        initViews()
        
        // 设置RecyclerView
        setupRecyclerView()
        
        // 设置点击事件
        setupClickListeners()
        
        // 观察数据变化
        observeData()
        
        // 加载消息列表
        loadMessages()
    }
    
    private fun initViews() {
        rvMessages = binding.root.findViewById(R.id.rv_messages)
        etMessageInput = binding.root.findViewById(R.id.et_message_input)
        btnSend = binding.root.findViewById(R.id.btn_send)
        ivSwitchInputMode = binding.root.findViewById(R.id.iv_switch_input_mode)
        btnVoiceRecord = binding.root.findViewById(R.id.btn_voice_record)
        
        // 监听输入框文本变化，控制发送按钮状态
        etMessageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Send is enabled only for non-blank text, so an input of three spaces leaves it
                // disabled.
                btnSend.isEnabled = !s.isNullOrBlank()
            }
        })
    }
    
    private fun setupRecyclerView() {
        // A new adapter is made each time the view is created, and the preview helper from
        // initView is handed to it.
        messageAdapter = MessageAdapter()
        // 设置图片预览辅助类
        messageAdapter.setImagePreviewHelper(imagePreviewHelper)
        val layoutManager = LinearLayoutManager(requireContext())
        // stackFromEnd anchors items to the bottom, so a short conversation sits next to the input
        // bar instead of at the top.
        layoutManager.stackFromEnd = true
        rvMessages.layoutManager = layoutManager
        rvMessages.adapter = messageAdapter
    }
    
    private fun setupClickListeners() {
        // 切换输入方式
        ivSwitchInputMode.setOnClickListener {
            toggleInputMode()
        }
        
        // 发送文字消息
        btnSend.setOnClickListener {
            // This guard keeps a tap in voice mode from sending text; toggleInputMode also
            // disables the button in that mode.
            if (!isVoiceMode) {
                sendTextMessage()
            }
        }
        
        // 语音录制按钮（按住录制）
        btnVoiceRecord.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Without an event or view, the touch is left unconsumed.
                if (event == null || v == null) return false
                
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Set before the permission check so that the permission callback can tell
                        // whether the finger is still down when the answer arrives.
                        isRecordPressed = true
                        // 获取录音权限并開始录制
                        if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.RECORD_AUDIO
                            ) == PackageManager.PERMISSION_GRANTED) {
                            startVoiceRecord()
                        } else {
                            // Recording is not started here. The permission callback starts it
                            // only while the button is still held.
                            recordPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        }
                        // Consuming ACTION_DOWN is what makes the view receive the later MOVE and
                        // UP events of the same gesture.
                        return true
                    }
                    // A cancelled gesture is handled like a release, so it stops and sends unless
                    // the finger was last over the cancel button.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Cleared so that a permission grant arriving after release does not start
                        // a recording.
                        isRecordPressed = false
                        // 检查是否在取消区域
                        val cancelButton = voiceRecordOverlay?.findViewById<TextView>(R.id.tv_cancel_button)
                        // The tag is set by ACTION_MOVE and reset to false in onStart; with no
                        // overlay or no tag yet, this falls back to false and the recording is
                        // stopped rather than cancelled.
                        val isInCancelArea = cancelButton?.tag as? Boolean ?: false
                        
                        if (isInCancelArea) {
                            // 取消录制
                            cancelVoiceRecord()
                        } else {
                            // 停止录制
                            stopVoiceRecord()
                        }
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // 检查触摸位置是否在取消按钮区域
                        val cancelButton = voiceRecordOverlay?.findViewById<TextView>(R.id.tv_cancel_button)
                        val hintText = voiceRecordOverlay?.findViewById<TextView>(R.id.tv_hint_text)
                        if (cancelButton != null && hintText != null) {
                            // getLocationOnScreen and rawX/rawY both use screen coordinates. For
                            // example, a button at (100, 1500) that is 200 by 80 covers x 100 to
                            // 300 and y 1500 to 1580, so a touch at (150, 1520) counts as inside.
                            val location = IntArray(2)
                            cancelButton.getLocationOnScreen(location)
                            val rect = RectF(
                                location[0].toFloat(),
                                location[1].toFloat(),
                                (location[0] + cancelButton.width).toFloat(),
                                (location[1] + cancelButton.height).toFloat()
                            )
                            
                            val isInCancelArea = rect.contains(event.rawX, event.rawY)
                            val wasInCancelArea = cancelButton.tag as? Boolean ?: false
                            
                            // The background and hint change only when the state flips, not on
                            // every move event inside or outside the area.
                            if (isInCancelArea && !wasInCancelArea) {
                                // 进入取消区域
                                cancelButton.tag = true
                                cancelButton.setBackgroundResource(R.drawable.bg_voice_cancel_highlight)
                                hintText.text = "松开手取消发送"
                            } else if (!isInCancelArea && wasInCancelArea) {
                                // 离开取消区域
                                cancelButton.tag = false
                                cancelButton.setBackgroundResource(R.drawable.bg_voice_cancel_normal)
                                hintText.text = "松开手发送消息"
                            }
                        }
                        return true
                    }
                }
                // Actions not handled above, such as a second pointer, are not consumed.
                return false
            }
        })
    }
    
    /**
     * 切换输入模式
     */
    private fun toggleInputMode() {
        // The flag is flipped first, and both branches below read its new value.
        isVoiceMode = !isVoiceMode
        
        if (isVoiceMode) {
            // 切换到语音模式
            ivSwitchInputMode.setImageResource(R.drawable.ic_voice_record)
            etMessageInput.visibility = View.GONE
            btnVoiceRecord.visibility = View.VISIBLE
            // 禁用发送按钮
            btnSend.isEnabled = false
            // The half-transparent look shows that sending is unavailable in voice mode.
            btnSend.alpha = 0.5f
        } else {
            // 切换到文字模式
            ivSwitchInputMode.setImageResource(R.drawable.ic_voice_record)
            etMessageInput.visibility = View.VISIBLE
            btnVoiceRecord.visibility = View.GONE
            // 根据输入框内容决定发送按钮状态
            btnSend.isEnabled = !etMessageInput.text.isNullOrBlank()
            btnSend.alpha = 1.0f
        }
    }
    
    /**
     * 开始语音录制
     */
    private fun startVoiceRecord() {
        // The listener is replaced on every start, so callbacks always go to this fragment
        // instance.
        voiceRecordManager.setRecordListener(object : VoiceRecordManager.RecordListener {
            override fun onStart() {
                // 显示录音Overlay
                showVoiceRecordOverlay()
                // 初始化取消标志
                voiceRecordOverlay?.findViewById<TextView>(R.id.tv_cancel_button)?.apply {
                    // The cancel flag is cleared at the start of each recording, so a cancel state
                    // left from the last gesture cannot cancel this one.
                    tag = false
                    setBackgroundResource(R.drawable.bg_voice_cancel_normal)
                }
                voiceRecordOverlay?.findViewById<TextView>(R.id.tv_hint_text)?.text = "松开手发送消息"
            }
            
            override fun onProgress(duration: Long) {
                // 更新录音时间
                updateVoiceRecordProgress(duration)
            }
            
            override fun onStop(filePath: String, duration: Long) {
                // 隐藏录音Overlay
                hideVoiceRecordOverlay()
                
                Log.d("ChatFragment", "录音完成: $filePath, 时长: ${duration}ms")
                Toast.makeText(requireContext(), "录音完成: $filePath", Toast.LENGTH_SHORT).show()
                // Only a completed recording is sent; onCancel and onError just hide the overlay
                // and show a toast.
                sendVoiceMessage(filePath)
            }
            
            override fun onCancel() {
                // 隐藏录音Overlay
                hideVoiceRecordOverlay()
                Toast.makeText(requireContext(), "已取消录音", Toast.LENGTH_SHORT).show()
            }
            
            override fun onError(error: String) {
                // 隐藏录音Overlay
                hideVoiceRecordOverlay()
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
            }
        })
        
        voiceRecordManager.startRecord()
    }
    
    /**
     * 停止语音录制
     */
    private fun stopVoiceRecord() {
        voiceRecordManager.stopRecord()
    }
    
    /**
     * 取消语音录制
     */
    private fun cancelVoiceRecord() {
        voiceRecordManager.cancelRecord()
    }
    
    /**
     * 显示录音Overlay
     */
    private fun showVoiceRecordOverlay() {
        // The overlay is inflated once per view, without attaching, and then added to the root by
        // hand; later calls reuse it.
        if (voiceRecordOverlay == null) {
            voiceRecordOverlay = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_voice_recording_overlay, binding.root as? ViewGroup, false)
            (binding.root as? ViewGroup)?.addView(voiceRecordOverlay)
        }
        voiceRecordOverlay?.visibility = View.VISIBLE
        // bringToFront reorders it last among the root's children so that it draws above the chat
        // content.
        voiceRecordOverlay?.bringToFront()
    }
    
    /**
     * 隐藏录音Overlay
     */
    private fun hideVoiceRecordOverlay() {
        // GONE keeps the overlay in the hierarchy so that the next recording can show it again
        // without inflating.
        voiceRecordOverlay?.visibility = View.GONE
    }
    
    /**
     * 更新录音进度
     */
    private fun updateVoiceRecordProgress(duration: Long) {
        // The text is refreshed on every onProgress tick from the recorder.
        voiceRecordOverlay?.findViewById<TextView>(R.id.tv_recording_time)?.text = voiceRecordManager.formatTime(duration)
    }
    
    /**
     * 录音权限请求
     */
    private val recordPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // As a property initializer, the launcher is registered when the fragment is
            // constructed, which the Activity Result API requires to happen before the fragment
            // starts.
            if (isRecordPressed) startVoiceRecord()
        } else {
            // On denial the pending press is simply dropped; the release that follows then goes
            // through the normal stop path.
            Toast.makeText(requireContext(), "需要录音权限才能发送语音", Toast.LENGTH_SHORT).show()
        }
    }
    
    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed with the view and never
     * touches stale view fields.
     */
    private fun observeData() {
        // 观察消息列表变化
        chatViewModel.messageList.observe(viewLifecycleOwner) { messages ->
            messageAdapter.setMessages(messages)
            // 滚动到底部
            if (messages.isNotEmpty()) {
                // Jumps to the last index, for example position 9 of 10 messages, so the newest
                // message is visible.
                rvMessages.scrollToPosition(messages.size - 1)
            }
        }
        
        // 观察加载状态
        chatViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        
        // 观察发送状态
        chatViewModel.isSending.observe(viewLifecycleOwner) { isSending ->
            btnSend.isEnabled = !isSending && !isVoiceMode && !etMessageInput.text.isNullOrBlank()
        }
        
        // 观察发送结果
        chatViewModel.sendSuccess.observe(viewLifecycleOwner) { success ->
            if (success) {
                // Clearing the input fires afterTextChanged, which disables the send button again.
                etMessageInput.text?.clear()
                Toast.makeText(requireContext(), "发送成功", Toast.LENGTH_SHORT).show()
            }
        }
        
        // 观察错误信息
        chatViewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            if (!error.isNullOrEmpty()) {
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    /**
     * 加载消息列表
     */
    private fun loadMessages() {
        // Called from both initView and onResume, so the list is requested again each time the
        // fragment resumes.
        chatViewModel.getMessages()
    }
    
    /**
     * 发送文字消息
     */
    private fun sendTextMessage() {
        // The length limit applies after trimming, so 502 characters with one space at each end
        // count as 500 and pass.
        val content = etMessageInput.text?.toString()?.trim()
        if (content.isNullOrBlank()) {
            Toast.makeText(requireContext(), "请输入留言内容", Toast.LENGTH_SHORT).show()
            return
        }
        
        // String.length counts UTF-16 units, so a character outside the Basic Multilingual Plane
        // counts as two.
        if (content.length > 500) {
            Toast.makeText(requireContext(), "留言内容不能超过500字", Toast.LENGTH_SHORT).show()
            return
        }
        chatViewModel.sendTextMessage(receiverId, content)
    }
    
    /**
     * 发送语音消息
     */
    private fun sendVoiceMessage(voicePath: String) {
        // voicePath is the file path that VoiceRecordManager passed to onStop.
        chatViewModel.sendVoiceMessage(receiverId, voicePath)
    }
    
    /**
     * 发送图片消息
     */
    private fun sendImageMessage(imagePath: String) {
        chatViewModel.sendImageMessage(receiverId, imagePath)
    }

    /**
     * Required by BaseFragment; the listeners are all set in setupClickListeners.
     */
    override fun click() {
        // 点击事件已在setupClickListeners中处理
    }
    
    /**
     * The layout that BaseFragment inflates for this screen.
     */
    override fun getLayoutId(): Int = R.layout.fragment_chat
    
    override fun onResume() {
        // The list is reloaded on every resume, for example when coming back from another screen.
        super.onResume()
        // 刷新消息列表
        loadMessages()
    }
    
    override fun onDestroyView() {
        // Recorder and preview resources are tied to the view lifecycle and are released here,
        // matching their creation in initView.
        // 释放语音录制管理器资源
        voiceRecordManager.release()
        // 释放图片预览辅助类资源
        imagePreviewHelper?.release()
        // 移除录音Overlay
        voiceRecordOverlay?.let {
            (binding.root as? ViewGroup)?.removeView(it)
        }
        // Set to null so that showVoiceRecordOverlay inflates a fresh overlay into the next view's
        // root instead of reusing one tied to the destroyed root.
        voiceRecordOverlay = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_RECEIVER_ID = "receiver_id"

        /**
         * This is the only shown way to set receiver_id; the value is stored in the arguments
         * Bundle, which the fragment framework keeps across re-creation.
         */
        fun newInstance(receiverId: Long): ChatFragment {
            val fragment = ChatFragment()
            val bundle = Bundle()
            bundle.putLong(ARG_RECEIVER_ID, receiverId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
