/*
 * Shows the signed-in student's contacts in a two-column grid loaded from the server, along with
 * the call minutes left, and lets the user start a phone call to a contact. initView builds the
 * adapter and calls getParentInfo. That method's RxJava callbacks run on the main thread and fill
 * the adapter, the minutes counter and the empty/error flags on the binding. Tapping a card's
 * first area opens ContactActionSheetFragment, whose call button hands the number back through a
 * callback. That callback checks the minutes (and, on some devices, the earpiece state) before
 * tryCall writes the dial string into the shared view model. Every request's Disposable is
 * collected and disposed in onDestroy.
 */
package com.bralarex.phone.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bralarex.phone.R
import com.bralarex.phone.activities.voip.viewmodels.ControlsViewModel
import com.bralarex.phone.beans.ParentInfo
import com.bralarex.phone.beans.ParentInfos
import com.bralarex.phone.beans.ResponseData
import com.bralarex.phone.databinding.FragmentCantactsBinding
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.net.HttpMangerApi
import com.bralarex.phone.utils.DeviceUtils
import com.bralarex.phone.utils.UserOnlineHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ContactsFragment : BaseFragment<FragmentCantactsBinding>() {

    /**
     * Holds the Disposable of each getParentInfo request, retries included, so onDestroy can
     * cancel any still running; entries are removed only there.
     */
    private val disposables: MutableList<Disposable> = ArrayList(0)
    private val controlsViewModel: ControlsViewModel by navGraphViewModels(R.id.main_nav_graph)
    /**
     * Remaining call minutes from the last successful load; it stays 0 until then and is reset to
     * 0 on a failed response, so calls are refused while it is not positive.
     */
    private var minutes = 0
    private var adapter: ContactsAdapter? = null
    private lateinit var tips:TextView
    override fun getLayoutId(): Int {
        return R.layout.fragment_cantacts
    }

    override fun click() {

    }

    /**
     * Pops back to homeFragment and keeps it on the stack, since inclusive is false.
     */
    override fun goBack() {
        findNavController().popBackStack(R.id.homeFragment, false)
    }
    /**
     * tips and tvDataTip must be found before getParentInfo runs, because its callbacks write to
     * both; the two binding flags start false so neither the empty nor the error state shows
     * during the first load.
     */
    override fun initView() {
        title.text = "通讯录"
        val rvList = root.findViewById<RecyclerView>(R.id.rv_list)
        tips = root.findViewById<TextView>(R.id.tv_userTips)
         tvDataTip = root.findViewById<TextView>(R.id.tv_data_tip)
        rvList.layoutManager = GridLayoutManager(context, 2)
        adapter = ContactsAdapter(R.layout.item_contacts)
        binding.dataEmpty = false
        binding.loadError = false
        rvList.adapter = adapter
        adapter?.let {
            it.addChildClickViewIds(R.id.llt_1, R.id.llt_2)
            // llt_1 opens the call sheet for the tapped contact, while llt_2 goes to the chat
            // screen whatever the position.
            it.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                if (view.id == R.id.llt_1) {
                    val parentInfo = adapter.getItem(position) as ParentInfo
                    showActionSheet(parentInfo)
                } else if (view.id == R.id.llt_2) {
                    navigateToChat()
                }
            }
            //拉取家长列表
            getParentInfo(it)
        }

      // Retry reuses the same adapter; each press starts a new request and adds another Disposable
      // to the list.
      root.findViewById<Button>(R.id.btn_retry).setOnClickListener {
          adapter?.let { contactsAdapter -> getParentInfo(contactsAdapter)
          }
      }

    }
    private fun showActionSheet(parentInfo: ParentInfo) {
        val actionSheet = ContactActionSheetFragment.newInstance(parentInfo.parentName, parentInfo.phoneNumber)
        // Runs when the sheet's call button is tapped; the checks below return early with a toast,
        // so tryCall is reached only when minutes are positive and, on devices matched by
        // is3568Device with an initialized shared view model, the earpiece state equals "1023".
        actionSheet.setOnCallPhoneClick { phoneNumber ->
            // Handle phone dialing logic here
            if (minutes<=0){
                Toast.makeText(this@ContactsFragment.requireActivity(), "通话时长已用完，请联系客服充值", Toast.LENGTH_LONG).show()
                return@setOnCallPhoneClick
            }
            if (this.isSharedViewModelInitialized && DeviceUtils.is3568Device()) {
                // A null earpiece state falls back to "15", which fails the comparison below, so
                // an unknown state also blocks the call.
                val code =
                    this.sharedMainViewModel?.earpieceState?.value?:"15"
                if ("1023" != code) {
                    Toast.makeText(
                        this@ContactsFragment.requireActivity(),
                        "请先拿起话筒",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnCallPhoneClick
                }
            }
            tryCall(phoneNumber)
        }
        actionSheet.show(childFragmentManager, ContactActionSheetFragment::class.java.simpleName)
    }

    private fun navigateToChat() {
        findNavController().navigate(R.id.action_contacts_to_chat)

    }

    private lateinit var tvDataTip: TextView
    private var mRetryCount = 0
    /**
     * Results arrive on the main thread; onSubscribe shows the loading view, and both onNext and
     * onError hide it.
     */
    private fun getParentInfo(adapter: ContactsAdapter) {

        HttpMangerApi.getInstance().service
            .getParentInfo(AppConfig.getUserAuthor())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseData<ParentInfos>> {
                override fun onSubscribe(d: Disposable) {
                    showLoading()
                    disposables.add(d)

                }

                override fun onNext(data: ResponseData<ParentInfos>) {
                    hideLoading()
                    // A success with a null list still updates minutes and clears the adapter, but
                    // leaves the empty/error flags and tip text as they were.
                    if (data.isSuccess && data.data != null) {
                        minutes = data.data.minutes

                        tips.text="${AppConfig.getStudentName()}同学，您好，剩余 ${minutes} 分钟"
                        val list = data.data.parentList as MutableList<ParentInfo>?
                        adapter.setNewInstance(list)
                        list?.let {
                            if (it.isEmpty()) {
                                binding.loadError = false
                                binding.dataEmpty = true
                                tvDataTip.text = "你还没有添加联系人，请联系管理员"
                            } else {
                                binding.loadError = false
                                binding.dataEmpty = false
                                tvDataTip.text = ""

                            }
                        }

                    } else if (data.isAuthorizationFailed) {
                        // After the authorization handler runs, the list is requested again while
                        // mRetryCount is 0 to 3, so at most four retries; the counter is never
                        // reset, so that limit covers the whole life of the fragment.
                        UserOnlineHelper.getInstance().handle401 {
                            if (mRetryCount<=3) {
                                this@ContactsFragment.adapter?.let { getParentInfo(it) }
                                mRetryCount++
                            }
                        }
                    } else {
                        // Any other failure shows the server message, zeroes minutes so calls are
                        // refused, and switches to the error state.
                        Toast.makeText(
                            this@ContactsFragment.requireActivity(),
                            data.msg,
                            Toast.LENGTH_LONG
                        ).show()
                        minutes = 0
                        binding.loadError = true
                        binding.dataEmpty = false
                        tvDataTip.text = "加载出错，请稍后再试"
                    }
                }

                override fun onComplete() {

                }

                // Network or parsing errors switch to the error state but leave minutes at its
                // previous value.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    hideLoading()
                    binding.loadError = true
                    binding.dataEmpty = false
                    tvDataTip.text = "加载出错，请稍后再试"
                }

            })
    }

    /**
     * Only numbers that pass RegexUtils.isMobileExact are dialed. The callDuration reset is posted
     * and reaches observers later, while dialerUri is set directly, so on the main thread its
     * observers see the new value first. With an empty prefix, "13812345678" becomes
     * "013812345678"; otherwise the configured prefix is put in front unchanged.
     */
    private fun tryCall(phone: String) {
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort("电话号码错误，请联系管理员")
            return
        }
        sharedMainViewModel.callDuration.postValue(0)
        sharedMainViewModel.dialerUri.value =
            if (TextUtils.isEmpty(
                    AppConfig.getPhonePrefix()
                )
            ) "0$phone" else AppConfig.getPhonePrefix() + phone
    }

    class ContactsAdapter(layoutResId: Int) :
        BaseQuickAdapter<ParentInfo, BaseViewHolder>(layoutResId) {

        override fun convert(holder: BaseViewHolder, item: ParentInfo) {
            holder.setText(R.id.tv_contactsName, item.parentName)
                .setText(R.id.tv_number, formatNumber(item.phoneNumber))
        }

        /**
         * Masks 11-character numbers by replacing indices 3 to 6 with a single asterisk, e.g.
         * "13812345678" becomes "138*5678"; a null number or any other length shows an empty
         * string.
         */
        fun formatNumber(number: String?): String {
            if (number?.length == 11) {
                return number.replaceRange(3, 7, "*") // 替换中间4位
            }
            return ""
        }
    }

    /**
     * Bottom sheet with a name header and two buttons; the name and number travel in the arguments
     * bundle, while the call listener lives only in a field set by setOnCallPhoneClick.
     */
    class ContactActionSheetFragment : BottomSheetDialogFragment() {
        private var parentInfo: ParentInfo? = null
        private var onCallPhoneClick: ((String) -> Unit)? = null

        companion object {
            private const val ARG_PARENT_NAME = "parent_name"
            private const val ARG_PHONE_NUMBER = "phone_number"

            fun newInstance(
                parentName: String,
                phoneNumber: String
            ): ContactActionSheetFragment {
                val fragment = ContactActionSheetFragment()
                val args = Bundle()
                args.putString(ARG_PARENT_NAME, parentName)
                args.putString(ARG_PHONE_NUMBER, phoneNumber)
                fragment.arguments = args
                return fragment
            }
        }

        /**
         * Missing keys become empty strings, so parentInfo is non-null whenever arguments exist;
         * without arguments it stays null and the header falls back to the default label.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            arguments?.let {
                val parentName = it.getString(ARG_PARENT_NAME, "")
                val phoneNumber = it.getString(ARG_PHONE_NUMBER, "")
                parentInfo = ParentInfo(parentName, phoneNumber)
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.dialog_contact_action_sheet, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val tvContactName: TextView = view.findViewById(R.id.tv_contact_name)
            tvContactName.text = parentInfo?.parentName ?: "联系人"

            // Passes the stored number, or an empty string when parentInfo is null, to the
            // listener if one is set, then closes the sheet either way.
            view.findViewById<TextView>(R.id.btn_call_phone).setOnClickListener {
                onCallPhoneClick?.invoke(parentInfo?.phoneNumber ?: "")
                dismiss()
            }

            // The second button only shows a toast and dismisses.
            view.findViewById<TextView>(R.id.btn_call_wechat).setOnClickListener {
                ToastUtils.showShort("拨打微信视频，开发中")
                dismiss()
            }
        }

        fun setOnCallPhoneClick(listener: (String) -> Unit) {
            onCallPhoneClick = listener
        }
    }

    /**
     * Disposes every request still pending so their observers receive no further events, then
     * empties the list.
     */
    override fun onDestroy() {
        super.onDestroy()
        //数据清理
        for (dis in disposables) {
            if (!dis.isDisposed) dis.dispose()
        }
        disposables.clear()
    }
}
