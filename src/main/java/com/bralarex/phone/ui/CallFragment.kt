/*
 * Drives the in-call screen. It binds the shared controls and calls view models to the layout,
 * then reacts to call-state, connected, ended and no-more-calls events by rewriting the title,
 * duration text, contact name and the close button's label and background. The showBack flag is
 * recomputed from the core's call count on each click and back press, and decides whether the
 * close button and back press hang up through HomeActivity or go home. A main-thread Handler
 * cycles three connecting texts every 500 ms between startTitleAnimation and stopTitleAnimation.
 * Speaker toggling, a seek bar mapped onto the system volume and a shared earpiece-state value
 * that can hang up complete the controls.
 */
package com.bralarex.phone.ui

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.navGraphViewModels
import com.blankj.utilcode.util.ToastUtils
import com.quarirex.library.PhController
import com.bralarex.phone.FamilyPhoneApplication
import com.bralarex.phone.HomeActivity
import com.bralarex.phone.R
import com.bralarex.phone.activities.voip.navigateToHome
import com.bralarex.phone.activities.voip.viewmodels.CallsViewModel
import com.bralarex.phone.activities.voip.viewmodels.ControlsViewModel
import com.bralarex.phone.databinding.FragmentCallBinding
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.utils.AudioRouteUtils
import com.bralarex.phone.utils.DeviceUtils
import com.bralarex.phone.utils.L
import com.bralarex.phone.utils.LightUtils
import com.bralarex.phone.utils.LinphoneUtils
import com.bralarex.phone.utils.TimestampUtils
import com.bralarex.phone.utils.VolumeUtils
import org.linphone.core.Call
import org.linphone.core.tools.Log

class CallFragment : BaseFragment<FragmentCallBinding>() {
    private val controlsViewModel: ControlsViewModel by navGraphViewModels(R.id.main_nav_graph)
    private val callsViewModel: CallsViewModel by navGraphViewModels(R.id.main_nav_graph)
    /**
     * Evaluated once when the fragment is constructed: true when the core reports zero calls. When
     * true, the close button navigates home instead of hanging up. Observers and handlers below
     * overwrite it as the call changes.
     */
    var showBack: Boolean = FamilyPhoneApplication.coreContext.core.callsNb == 0
    
    lateinit var close: Button
    lateinit var ivVolume: ImageView
    /**
     * Set true only by the connected event, and set false by the ended and no-more-calls events.
     * It decides whether the no-more-calls handler rewrites the duration text, and which hang-up
     * reason the earpiece handler stores.
     */
    private var onCalling:Boolean=false
    

    private lateinit var fltVolume: FrameLayout
    private lateinit var seekBar: SeekBar
    private lateinit var audioManager: AudioManager
    private lateinit var ivSpeaker: ImageView
    /**
     * Local mirror of the speakerphone state. It is seeded from AudioManager in initView and
     * flipped by the speaker icon. updateSpeakerUI reads only this flag, never the AudioManager.
     */
    private var speakerIsOn: Boolean = false
    
    // 动画相关变量
    private var isAnimationRunning = false
    /**
     * Position in animationTexts for the next frame. It cycles 0, 1, 2 and is reset to 0 on each
     * start.
     */
    private var animationIndex = 0
    private val animationHandler = Handler(Looper.getMainLooper())
    private var animationRunnable: Runnable? = null
    private val animationTexts = arrayOf("接通中.", "接通中..", "接通中...")
    lateinit var duration: TextView
    lateinit var name: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    /**
     * Wires every view, listener and observer. It must run after the binding exists, because
     * close, name and duration are looked up here before their listeners and observers use them.
     */
    override fun initView() {
        // init audio manager and speaker state
        context?.let { ctx ->
            audioManager = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // If context is null at this point, audioManager stays uninitialized and speakerIsOn
            // stays false. The speaker listener checks ::audioManager.isInitialized before
            // touching it.
            speakerIsOn = audioManager.isSpeakerphoneOn
        }

        // Lets LiveData used in the layout's binding expressions update with the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.controlsViewModel = controlsViewModel
        binding.callsViewModel = callsViewModel
        
        // Bind volume control views
        fltVolume = binding.fltVolume
        seekBar = binding.sbVolume
        ivVolume = binding.ivVolume

        // ivSpeaker has to be bound before updateSpeakerUI runs just below, because that method
        // dereferences it.
        ivSpeaker = binding.ivSpeaker

        // set initial ui
        updateSpeakerUI()

        // click listener to toggle speaker
        ivSpeaker.setOnClickListener {
            // Each tap flips the flag. Both branches keep MODE_IN_COMMUNICATION and change only
            // the speakerphone setting, then show a toast and refresh the icon background.
            if (speakerIsOn) {
                // turn off speaker
                speakerIsOn = false
                if (::audioManager.isInitialized) {
                    audioManager.isSpeakerphoneOn = false
                    audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                }
                Toast.makeText(requireActivity(), "已关闭免提", Toast.LENGTH_SHORT).show()
            } else {
                // turn on speaker
                speakerIsOn = true
                if (::audioManager.isInitialized) {
                    audioManager.isSpeakerphoneOn = true
                    audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                }
                Toast.makeText(requireActivity(), "已开启免提", Toast.LENGTH_SHORT).show()
            }
            updateSpeakerUI()
        }

        // Set up SeekBar listener - using Android native SeekBar

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Callback when progress changes, no additional handling needed
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Callback when user starts dragging, no additional handling needed
            }

            // Volume is applied only when the drag ends, not on every progress change.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Callback when user stops dragging
                seekBar?.let {
                    requireActivity().runOnUiThread {
                        var p = it.progress
                        
                        context?.let { ctx ->
                          
                            var index: Int = 1
                            var maxVolume = VolumeUtils.getMaxVolume(ctx.applicationContext)
                            
                            // With more than 5 volume steps, the raw progress is passed through,
                            // so 37 becomes index 37. With 5 or fewer steps, progress is bucketed
                            // in twenties, so 45 falls in 40..59 and becomes index 3.
                            var moreThanFiveSteps = maxVolume > 5 
                            if (moreThanFiveSteps) {
                                index = p
                            } else if (p in 0..19) {
                                index = 1
                            } else if (p in 20..39) {
                                index = 2
                            } else if (p in 40..59) {
                                index = 3
                            } else if (p in 60..79) {
                                index = 4
                            } else {
                                index = 5
                            }

                            // Update system volume
                            L.logD("update volume index:" + index + ", 系统音量被修改?" + moreThanFiveSteps)
                            VolumeUtils.updateVolume(ctx, index)
                            
                            // Update volume icon using volume_0 to volume_3
                            if (p in 0..19) {
                                // The icon thresholds ignore the step count. 20..59 shares
                                // volume_1, so progress 45 shows volume_1 even though it sets
                                // index 3.
                                ivVolume.setImageResource(R.drawable.volume_0) // Lowest volume
                            } else if (p in 20..59) {
                                ivVolume.setImageResource(R.drawable.volume_1) // Low volume
                            } else if (p in 60..79) {
                                ivVolume.setImageResource(R.drawable.volume_2) // Medium volume
                            } else {
                                ivVolume.setImageResource(R.drawable.volume_3) // High volume
                            }
                        }
                    }
                }
            }
        })
     
        // These views are found through root rather than the binding. close must be assigned here,
        // before its click listener is set further down.
        name = root.findViewById(R.id.tv_contactsName)
        duration = root.findViewById(R.id.tv_duration)//通话时长
        close = root.findViewById(R.id.btn_close)//挂断导航
         // init ui
        callsViewModel.callConnectedEvent.observe(viewLifecycleOwner) { it.consume {
             // consume runs this block once per event. It stops the animation so it no longer
             // overwrites the duration text, and prompts about the handset. It then seeds
             // callDuration with the current call's duration, or 0 when there is no current call.
             // The callDuration observer formats that value.
             onCalling = true
             stopTitleAnimation()
             tipEar()
             val duration = FamilyPhoneApplication.coreContext.core.currentCall?.duration ?: 0
             sharedMainViewModel.callDuration.postValue(duration)
        } }

        // Only flags change here. The visible texts are rewritten by the currentCallData and
        // noMoreCallEvent observers.
        callsViewModel.callEndedEvent.observe(viewLifecycleOwner) { it.consume {
            onCalling = false
            stopTitleAnimation()
            L.logD( "callEndedEvent" )
            showBack = true
        } }

        // Every callDuration value, including the seed posted on connect, is formatted into the
        // duration text.
        sharedMainViewModel.callDuration.observe(viewLifecycleOwner) {
            requireActivity().runOnUiThread {
                updateDuration(it)
            }
        }
     
           
        callsViewModel.currentCallData.observe(viewLifecycleOwner) {
            
            L.logD("currentCallData " + it)
            requireActivity().runOnUiThread {
            if (it != null) {
                // Any non-null call suspends HomeActivity's timer. Only the no-more-calls branch
                // below calls continueTimer.
                activity?.let { act -> (act as HomeActivity).suspendTimer() }
                val call = it.call
                // A null state is treated as Error, so it takes the interrupted branch.
                val state = call.state ?: Call.State.Error
                L.logD("call duration:" + call.duration + ", state:" + state)
                if (state == Call.State.End || state == Call.State.Released || state == Call.State.Error) {
                    stopTitleAnimation()
                    duration.text = "通话中断..."
                    name.text = LinphoneUtils.getDisplayName(call.remoteAddress)
                    title.text = "通话中断..."
                    close.setBackgroundResource(R.drawable.btn_calling_select)
                    close.text = "返回"
                    showBack = true
                } else {
                    // While ringing or in early media, the animation drives the title and duration
                    // text, so only the name and button are set here.
                    if (state == Call.State.OutgoingRinging || state == Call.State.OutgoingEarlyMedia) {
                        startTitleAnimation()
                        if (state == Call.State.OutgoingEarlyMedia) {
                            L.logD("SIP 183 Session Progress detected, enabling early media")
                            if (call.currentParams.isAudioEnabled) {
                                L.logD("Early media audio is enabled")
                            }
                        }
                        name.text = LinphoneUtils.getDisplayName(call.remoteAddress)
                        close.setBackgroundResource(R.drawable.btn_calling_select)
                        close.text = "挂断"
                        showBack = false
                    } else {
                        // Every other live state lands here, such as connected or paused. A Paused
                        // or Pausing call is resumed.
                        stopTitleAnimation()

                        if (isCallPaused(call)) {
                            L.logD("currentCallData is paused, so resume")
                            call.resume()
                        }

                        duration.text = "接通中..."
                        name.text = LinphoneUtils.getDisplayName(call.remoteAddress)
                        title.text = "接通中..."
                        close.setBackgroundResource(R.drawable.btn_calling_select)
                        close.text = "挂断"
                        showBack = false
                    }
                }
            } else {
            
                // With no call data, the name is cleared, the title shows "--" and the end-style
                // button is shown.
                stopTitleAnimation()
                name.text = ""
                title.text = "--"
                close.setBackgroundResource(R.drawable.btn_call_end_select)
                close.text = "返回"
                showBack = true
            }
            }
        }
        
        // 监听没有更多通话事件
        callsViewModel.noMoreCallEvent.observe(viewLifecycleOwner) {
            // When noMoreCalls is true, the timer is restored and the screen switches to the ended
            // look. When it is false, the screen shows in-call texts and suspends the timer.
            it.consume { noMoreCalls ->
               L.logD("noMoreCallEvent " + noMoreCalls)
                requireActivity().runOnUiThread {
                    if (noMoreCalls) {
                        stopTitleAnimation()
                        activity?.let { act -> (act as HomeActivity).continueTimer() }
                        // If the call never connected, the animation text left in the duration
                        // view is replaced: a stored 0 shows "00:00", and any other value is
                        // formatted.
                        if(onCalling == false){
                            var duration = sharedMainViewModel.callDuration.value
                            if(duration == 0){
                                this@CallFragment.duration.text = "00:00"
                            }else{
                                updateDuration(duration!!)
                            }
                        }
                        onCalling = false
                        showBack = true
                        title.text = "通话结束"
                        close.setBackgroundResource(R.drawable.btn_call_end_select)
                        close.text = "返回"
                        // Clearing dialerUri here, on the close button and in onDestroy leaves no
                        // number in the shared model after the call.
                        sharedMainViewModel.dialerUri.value = ""
                        L.logD( "[Call Activity] No more call event fired, finishing activity" )
                    }else{
                        activity?.let { act -> (act as HomeActivity).suspendTimer() }
                        title.text = "通话中..."
                        close.setBackgroundResource(R.drawable.btn_calling_select)
                        close.text = "挂断"
                        showBack = false
                    }
                }
            }
        }
        
        // 设置挂断按钮点击事件 通话接通则是挂断，通话结束则是返回首页
        close.setOnClickListener {
            // Recomputed from the live call count, so a stale value from the observers does not
            // decide. With callsNb 1 the button hangs up; with 0 it goes home.
            showBack = (FamilyPhoneApplication.coreContext.core.callsNb == 0)
            if(!showBack){
                val activity = activity
                if (activity != null) {
                    // The reason is stored in AppConfig before tryHangUpCall is called.
                    AppConfig.mLocalHangupReason = "主动挂断电话"
                    (activity as HomeActivity).tryHangUpCall()
                }
            }else{ 
                // 如果没有活动的通话，直接返回到首页
                requireActivity().runOnUiThread {
                    // LEDs are closed before navigating home. This step is skipped if the context
                    // is already gone.
                    context?.let { ctx ->
                        LightUtils.closeAllLed(ctx.applicationContext)
                    }
                    sharedMainViewModel.dialerUri.value = ""
                    L.logD( "回到主页")
                    this@CallFragment.navigateToHome()
                }
            }
        }

        // observe earpiece state changes to control back behaviour
        if (isSharedViewModelInitialized) {
            // Registered only when the shared view model is initialized. updateVolumeUI also runs
            // only inside this branch.
            sharedMainViewModel.earpieceState.observe(viewLifecycleOwner) { state ->
                // Receive EARPHONE IO
                if (!TextUtils.isEmpty(state)) {
                    // Only the trimmed value "15" acts, and only while the fragment is resumed.
                    // Both paths hang up; they differ only in the reason stored, which depends on
                    // onCalling.
                    if ("15" == state.trim()) {
                        if(onCalling && this.isResumed){
                            // 挂断
                            showBack = true
                            val activity = activity
                            if (activity != null) {
                                AppConfig.mLocalHangupReason = "话筒放下挂断电话"
                                (activity as HomeActivity).tryHangUpCall()
                            }
                        }else if (this.isResumed) {
                           if (this.isResumed) {
                                // 挂断
                                showBack = true
                                val activity = activity
                                if (activity != null) {
                                    AppConfig.mLocalHangupReason = "话筒放下无电话"
                                    (activity as HomeActivity).tryHangUpCall()
                                }
                            }
                        }
                    }
                }
            }
          // Syncs the seek bar and icon with the current system volume when the view is built.
          updateVolumeUI()
        }
    }
    /**
     * Returns true only for the Paused and Pausing states.
     */
    fun isCallPaused(call: Call): Boolean {
        when (call.state) {
            Call.State.Paused, Call.State.Pausing -> return true
            else              -> return false
        }
    }
    private fun updateSpeakerUI() {
        if (speakerIsOn) {
            ivSpeaker.setBackgroundResource(R.drawable.bg_speaker_selected)
        } else {
            ivSpeaker.setBackgroundResource(R.drawable.bg_speaker_normal)
        }
    }
    /**
     * Reverse of the drag handler. It reads the max and current system volume and sets the
     * progress and icon from them.
     */
    private fun updateVolumeUI() {
        context?.let {
            var maxVolume = VolumeUtils.getMaxVolume(it)
            var currentvolume = VolumeUtils.getCurrentVolume(it)
            L.logD("设备的当前音量:" + currentvolume + ",最大音量:" + maxVolume ) 
            // 更新进度条
            
            var moreThanFiveSteps = maxVolume>5
            // This mirrors the seek bar mapping in reverse. With more than 5 steps, progress
            // equals the raw volume and the icon level is volume/10, so 37 gives level 3. With at
            // most 5 steps, progress is (volume-1)*25, so 3 gives 50, which the drag buckets map
            // back to 3, and the icon level is the raw step.
            if(moreThanFiveSteps){
                seekBar.progress = currentvolume 
                currentvolume = currentvolume/10
            }else{
                seekBar.progress = (currentvolume - 1) * 25
            }
           // Levels below 1 are clamped to 1. For example, volume 7 of 15 gives 7/10 = 0, which
           // becomes 1 and shows volume_0.
           if(currentvolume < 1){
                currentvolume = 1
           } 
           // Level 1 shows volume_0, levels 2 and 3 show volume_1, level 4 shows volume_2, and 5
           // or more shows volume_3. For example, 37/10 = 3 shows volume_1.
           when (currentvolume) {
            1 -> {
                ivVolume.setImageResource(R.drawable.volume_0)
            }
            2,3 -> {
                ivVolume.setImageResource(R.drawable.volume_1)
            }
            4 -> {
                ivVolume.setImageResource(R.drawable.volume_2)
            }
            else -> {
                ivVolume.setImageResource(R.drawable.volume_3)
            }
        }
        }
        
        
    }
    /**
     * Acts only on devices where DeviceUtils.is3568Device returns true. Any non-empty raw reading
     * other than "1023" shows the pick-up prompt.
     */
    private fun tipEar(){
        if (!DeviceUtils.is3568Device()) {
            return
        }
        var state = PhController.in_voltage4_raw_read()
        if (!TextUtils.isEmpty(state) && "1023" != state ) {
            Toast.makeText(requireActivity(), "请拿起话筒", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The value is in seconds and is formatted by TimestampUtils.secondToString.
     */
    fun updateDuration(duration: Int) {
        this.duration.text = TimestampUtils.secondToString(duration)
    }

    /**
     * Returns early if a loop is already running, so repeated ringing updates never queue a second
     * runnable.
     */
    fun startTitleAnimation() {
        if (isAnimationRunning) return
        
        isAnimationRunning = true
        animationIndex = 0
        
        animationRunnable = object : Runnable {
            override fun run() {
                // The loop ends without reposting once it is stopped or the fragment is no longer
                // added.
                if (!isAnimationRunning || !isAdded) return
                title.text = animationTexts[animationIndex]
                duration.text = animationTexts[animationIndex]
                // The index wraps modulo 3: 0, 1, 2, 0, and so on.
                animationIndex = (animationIndex + 1) % animationTexts.size
                animationHandler.postDelayed(this, 500) // 每0.5秒切换一次
            }
        }
        
        // The first frame is posted immediately; each following frame runs 500 ms after the
        // previous one.
        animationHandler.post(animationRunnable!!)
        L.logD( "Started title animation for call connecting state")
    }

    fun stopTitleAnimation() {
        if (!isAnimationRunning) return
        
        isAnimationRunning = false
        // removeCallbacks drops any pending frame, and the cleared flag stops a frame that is
        // already running from reposting.
        animationRunnable?.let { animationHandler.removeCallbacks(it) }
        animationRunnable = null
        L.logD( "Stopped title animation")
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_call
    }

    override fun onResume() {
        super.onResume()
        // disable proximity sensor when call fragment is resumed
        controlsViewModel.forceDisableProximitySensor.value = true
    }
    override fun onPause() {
        super.onPause()
        // enable proximity sensor when call fragment is paused
        controlsViewModel.forceDisableProximitySensor.value = false
        // 停止动画
        stopTitleAnimation()
    }

    /**
     * Stops the animation loop and clears dialerUri, whatever state the call was in.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTitleAnimation()
        sharedMainViewModel.dialerUri.value = ""
        L.logD( "callFragment onDestroy")
    }

    /**
     * Back navigation is allowed only when the core reports zero calls; otherwise a toast says a
     * call is in progress.
     */
    override fun goBack() {
        showBack = (FamilyPhoneApplication.coreContext.core.callsNb == 0) 
        if(showBack){
            this@CallFragment.navigateToHome()
        }else{
            Toast.makeText(requireActivity(), "通话中...", Toast.LENGTH_LONG).show()
        }
          
    }
    
    override fun click() {
        ToastUtils.showLong("回到登录页")
    }


    /**
     * Routes audio to a headset when AudioRouteUtils reports one as available, and otherwise to
     * the earpiece.
     */
    fun forceEarpieceAudioRoute() {
        if (AudioRouteUtils.isHeadsetAudioRouteAvailable()) {
            Log.i("[Call Controls] Headset found, route audio to it instead of earpiece")
            AudioRouteUtils.routeAudioToHeadset()
        } else {
            AudioRouteUtils.routeAudioToEarpiece()
        }
    }
}
