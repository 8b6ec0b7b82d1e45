/*
 * A base fragment for data-binding screens that share a title bar, showing network, SIP, date and
 * serial-number status from a SharedMainViewModel held by the activity. The lifecycle sets the
 * order. onCreateView gets the view model, inflates the layout from getLayoutId and caches the
 * header views. onViewCreated wires the back icon, a debounced common button and the LiveData
 * observers, then calls initDefault and initView. onStart registers the back-press callback, and
 * onDestroyView removes it and drops the binding.
 */
package com.bralarex.phone.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bralarex.phone.R
import com.bralarex.phone.activities.main.viewmodels.SharedMainViewModel
import com.bralarex.phone.utils.L
import org.jetbrains.anko.backgroundResource
import org.linphone.core.RegistrationState
import org.linphone.core.tools.Log

abstract class BaseFragment<T : ViewDataBinding>:Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: T? = null
    protected lateinit var root:View
    protected lateinit var cltTitleRoot:ConstraintLayout
    protected lateinit var backImg:ImageView
    protected lateinit var networkStateImg:ImageView
    protected lateinit var date:TextView
    protected lateinit var networkState:TextView
    protected lateinit var title:TextView
    protected lateinit var subTitle:TextView
    protected lateinit var sn:TextView
    protected lateinit var snRoot:ConstraintLayout
    protected lateinit var ivStatus:ImageView
    protected lateinit var ivSettings:ImageView
    /**
     * Time of the last accepted button click, in milliseconds. It starts at 0, so the first click
     * always passes the debounce.
     */
    protected var lastClickTime:Long=0
    protected var button:Button?=null
    protected lateinit var sharedMainViewModel:SharedMainViewModel


    /**
     * Throws if read before onCreateView or after onDestroyView; isBindingAvailable lets callers
     * check first.
     */
    protected val binding: T
        get() = _binding!!
    protected val isSharedViewModelInitialized get()= this::sharedMainViewModel.isInitialized
    protected val isBindingAvailable:Boolean get() = _binding!=null
    /**
     * Created disabled; setupBackPressCallback decides in onStart whether it is enabled.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            try {
                // Try to navigate back to previous Fragment in nav graph
                val navController = findNavController()
                Log.d("[Generic Fragment] $fragmentRealClassName handleOnBackPressed")
                if (!navController.popBackStack()) {
                    Log.d("[Generic Fragment] $fragmentRealClassName couldn't pop")
                    // If navigation graph is completed, try to navigate up
                    if (!navController.navigateUp()) {
                        Log.d("[Generic Fragment] $fragmentRealClassName couldn't navigate up")
                        // If navigation up is not possible either, go back normally
                        isEnabled = false
                        goBack()
                    }
                }
            } catch (ise: IllegalStateException) {
                // findNavController throws IllegalStateException when the fragment has no
                // NavController, so the press is only logged.
                Log.e("[Generic Fragment] $fragmentRealClassName.handleOnBackPressed() Can't go back: $ise")
            }
        }
    }
    private val fragmentRealClassName: String
        get() = javaClass.name
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to the activity, so every fragment of that activity gets the same instance and
        // sees the same header state.
        sharedMainViewModel = ViewModelProvider(requireActivity())[SharedMainViewModel::class.java]
        _binding= DataBindingUtil.inflate(inflater,getLayoutId(),container,false)
        root=_binding!!.root
        cltTitleRoot=root.findViewById(R.id.title_root)
        backImg=root.findViewById(R.id.iv_back)
        networkStateImg=root.findViewById(R.id.iv_networkState)
        date=root.findViewById(R.id.tv_date)
        networkState=root.findViewById(R.id.tv_networkState)
        title=root.findViewById(R.id.tv_title)
        subTitle=root.findViewById(R.id.tv_subTitle)
        sn=root.findViewById(R.id.tv_sn)
        snRoot=root.findViewById(R.id.sn_root)
        ivStatus=root.findViewById(R.id.iv_status)
        ivSettings=root.findViewById(R.id.iv_setting)
        // The safe cast leaves button null when the layout has no view with this id, or when that
        // view is not a Button; the click listener is then never set.
        button=root.findViewById<View>(R.id.btn_include) as? Button
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 点击返回键处理
        backImg.setOnClickListener {
            activity?.onBackPressed()
        }
        //通用按钮配置加载
        button?.setOnClickListener {
            // 防抖处理
            val currentTime = System.currentTimeMillis()
            // 两次间隔超过1秒才进行操作
            if (currentTime - lastClickTime > 1000) {
                lastClickTime = currentTime
                click()//下发通用接口回调
            }
        }
        if(this::title.isInitialized){
            title.text = "校园电话"
        }

        //当关联viewModel
        if (isSharedViewModelInitialized){
            sharedMainViewModel.subTitle.observe(viewLifecycleOwner) { subTitleStr->
                if(this::subTitle.isInitialized){
                    subTitle.text = subTitleStr
                }
            }
            //电话注册在线观察
            sharedMainViewModel.sipStatus.observe(viewLifecycleOwner) { status ->
                if(this::ivStatus.isInitialized){
                    // Ok maps to the ok background and Failed to the error one; every other
                    // registration state shows the waiting background.
                    when (status) {
                        RegistrationState.Ok -> {
                            ivStatus.backgroundResource = R.drawable.bg_sip_ok
                        }
                        RegistrationState.Failed -> {
                            ivStatus.backgroundResource = R.drawable.bg_sip_error
                        }
                        else -> {
                            ivStatus.backgroundResource = R.drawable.bg_sip_waiting
                        }
                    }
                }
            }
            //观察时间日期更新
            sharedMainViewModel.timeFormatStr.observe(viewLifecycleOwner) {timeFormatStr->
                date.text=timeFormatStr
            }
            //观察网络状态更新
            sharedMainViewModel.networkAvailable.observe(viewLifecycleOwner){isAvailable->
                if(isAvailable){
                    networkStateImg.setColorFilter(Color.WHITE)
                    networkState.text="网络正常"
                }else{
                    networkStateImg.setColorFilter(Color.RED)
                    networkState.text="网络异常"
                }
            }
            //观察SN变化
            sharedMainViewModel.snData.observe(viewLifecycleOwner) { snData ->
                sn.text="sn："+snData
            }
        }
        // Runs after the shared observers are attached, so subclasses can rely on the header
        // wiring in initView.
        initDefault()//初始化默认
        initView()//初始化View
    }

    override fun onStart() {
        super.onStart()
        setupBackPressCallback()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        onBackPressedCallback.remove()
        // Clearing the reference stops the fragment holding the destroyed view hierarchy while it
        // stays on the back stack.
        _binding=null
    }
    open fun goBack() {
        L.logD(javaClass.toString()+" goBack")
        // requireActivity throws when the fragment is not attached to an activity. The press then
        // goes straight to the callback's own pop or navigate-up logic.
        try {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } catch (ise: IllegalStateException) {
            Log.w("[Generic Fragment] $fragmentRealClassName.goBack() can't go back: $ise")
            onBackPressedCallback.handleOnBackPressed()
        }
    }
    private fun setupBackPressCallback() {
        Log.d("[Generic Fragment] $fragmentRealClassName setupBackPressCallback")
        val back= binding.root.findViewById<ImageView>(R.id.iv_back)
        Log.d("[Generic Fragment] $fragmentRealClassName found back button")
        onBackPressedCallback.isEnabled = backPressedCallBackEnabled()
        // onStart runs after onViewCreated, so this listener replaces the one that calls
        // activity?.onBackPressed.
        back.setOnClickListener { goBack() }
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Tied to the view lifecycle, so the dispatcher also drops it when the view is destroyed.
        // onStart runs again on every restart, so the earlier registration is removed first.
        onBackPressedCallback.remove()
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }
    private fun backPressedCallBackEnabled(): Boolean {
        // The callback stays disabled inside the main navigation graph
        if (findNavController().graph.id == R.id.main_nav_graph) return false
        // With no previous entry the id is null, which is not in the list, so the result is false.
        // For example, if the previous entry is homeFragment, the result is true and the callback
        // is disabled.
        val isPreviousFragmentEmpty = findNavController().previousBackStackEntry?.destination?.id in emptyFragmentsIds
        Log.d("[Generic Fragment] $fragmentRealClassName isPreviousFragmentEmpty ? $isPreviousFragmentEmpty")
        val popBackStack = !isPreviousFragmentEmpty
        Log.d("[Generic Fragment] $fragmentRealClassName popBackStack ? $popBackStack")
        return popBackStack
    }
    abstract fun click()
    abstract fun getLayoutId():Int
    private fun initDefault(){

    }
    abstract fun initView()
    /**
     * Writes LiveData through value, so call it on the main thread; it does nothing until the
     * shared view model is set in onCreateView.
     */
    protected fun showLoading(){
        if(isSharedViewModelInitialized){
            sharedMainViewModel.pageLoading.value=true
        }
    }
    protected fun hideLoading(){
        if(isSharedViewModelInitialized){
            sharedMainViewModel.pageLoading.value=false
        }
    }
    companion object{
        /**
         * Destinations where backPressedCallBackEnabled keeps this fragment's back callback
         * disabled when one of them is the previous back-stack entry.
         */
        val emptyFragmentsIds =
            arrayListOf(R.id.loginFragment, R.id.homeFragment)
    }
}
