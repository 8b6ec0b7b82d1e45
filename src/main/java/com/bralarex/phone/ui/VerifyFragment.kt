/*
 * A two-stage numeric keypad gate that leads to the settings screen. Each keypad press goes
 * through input() into whichever of the two digit lists `type` selects, and each stored digit is
 * masked with a dot in the matching child of the `verify` row. delete() undoes the last digit in
 * the same way. Confirm first checks the first list against a code built from the clock. On a
 * match it switches `type`, blanks the row and then checks the second list against a fixed string
 * before navigating.
 */
package com.bralarex.phone.ui

import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bralarex.phone.R
import com.bralarex.phone.activities.voip.navigateToSetting
import com.bralarex.phone.databinding.FragmentVerifyBinding
import com.bralarex.phone.utils.DateUtils

class VerifyFragment : BaseFragment<FragmentVerifyBinding>() {
    /**
     * This is the row of digit slots, shared by both stages. setText() and deleteText() cast its
     * children 0..7 to TextView, so the layout must provide at least eight TextView children.
     */
    private lateinit var verify: LinearLayout
    val TAG = "JANEDOE "
    /**
     * Each entry is one digit as a string. input() caps each list at eight entries, and confirm
     * only accepts exactly eight.
     */
    private val firstInputList = ArrayList<String>()
    private val secondInputList = ArrayList<String>()
    private val FIRST = "first"
    private val SECOND = "second"
    /**
     * This starts in the first stage. Only a correct dynamic code moves it to SECOND, and nothing
     * in this class moves it back.
     */
    private var type = FIRST
    override fun initView() {
        binding!!.lifecycleOwner = viewLifecycleOwner
        button?.text = "退出"
        title.text = "验证码校验"
        verify = root!!.findViewById(R.id.ll_verify_root)
        val tvTips = root!!.findViewById<TextView>(R.id.tv_tips)
        val btnConfirm = root!!.findViewById<Button>(R.id.btn_confirm)
        btnConfirm.setOnClickListener {

            if (FIRST == type) {
                // Shorter entries are never compared; they only produce the "incomplete" toast
                // below.
                if (firstInputList.size == 8) {
                    // The dynamic code is the current time as MMddHHmm
                    var expectedCode = ""
                    // addZero pads each part to two digits. For example, month 3, day 5, hour 9
                    // and minute 4 give "03050904". The code is built at the moment confirm is
                    // pressed, so digits typed in one minute fail if the minute changes before
                    // confirm.
                    expectedCode += addZero(DateUtils.getNowMonth())
                    expectedCode += addZero(DateUtils.getNowDay())
                    expectedCode += addZero(DateUtils.getNowHour())
                    expectedCode += addZero(DateUtils.getNowMinute())
                    var entered = ""
                    for (value in firstInputList) {
                        entered += value
                    }
                    Log.i(TAG, "initView: checking dynamic code")
                    if (expectedCode == entered) {
                        type = SECOND
                        tvTips.text = "请输入密码"
                        // The second stage writes dots from slot 0 again, so the dots left from
                        // the first stage are blanked first.
                        for (i in 0 until verify.childCount) {
                            (verify.getChildAt(i) as TextView).text = ""
                        }
                        // This makes the password stage start empty even if digits were stored
                        // earlier.
                        secondInputList.clear()
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            "验证码错误",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        requireActivity(),
                        "请输入完整的动态验证码",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                if (secondInputList.size == 8) {
                    var entered = ""
                    for (value in secondInputList) {
                        entered += value
                    }
                    // Only an exact match of all eight concatenated digits opens the settings
                    // screen. Any other value just shows a toast and keeps the digits, so the user
                    // must delete them to retry.
                    if ("24681973" == entered) {
                        this@VerifyFragment.navigateToSetting()
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            "密码错误",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        requireActivity(),
                        "请输入完整的密码",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        root!!.findViewById<LinearLayout>(R.id.ll_delete_root).setOnClickListener {
            delete()
        }
        root!!.findViewById<TextView>(R.id.tv_1).setOnClickListener {
            input(1)
        }
        root!!.findViewById<TextView>(R.id.tv_2).setOnClickListener {
            input(2)
        }
        root!!.findViewById<TextView>(R.id.tv_3).setOnClickListener {
            input(3)
        }
        root!!.findViewById<TextView>(R.id.tv_4).setOnClickListener {
            input(4)
        }
        root!!.findViewById<TextView>(R.id.tv_5).setOnClickListener {
            input(5)
        }
        root!!.findViewById<TextView>(R.id.tv_6).setOnClickListener {
            input(6)
        }
        root!!.findViewById<TextView>(R.id.tv_7).setOnClickListener {
            input(7)
        }
        root!!.findViewById<TextView>(R.id.tv_8).setOnClickListener {
            input(8)
        }
        root!!.findViewById<TextView>(R.id.tv_9).setOnClickListener {
            input(9)
        }
        root!!.findViewById<TextView>(R.id.tv_0).setOnClickListener {
            input(0)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_verify

    override fun click() {

    }

    /**
     * Digits from the keypad buttons arrive here. They go to the list of the current stage, up to
     * eight per stage.
     */
    private fun input(data: Int) {
        val value = data.toString()
        if (FIRST == type) {
            if (firstInputList.size < 8) {
                // The dot is drawn before adding, so the slot index equals the digit's position.
                // The first digit uses slot 0 and the eighth uses slot 7.
                setText(firstInputList.size)
                firstInputList.add(value)
            } else {
                Toast.makeText(
                    requireActivity(),
                    "已经输入完毕请点“确定”",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            if (secondInputList.size < 8) {
                setText(secondInputList.size)
                secondInputList.add(value)
            } else {
                Toast.makeText(
                    requireActivity(),
                    "已经输入完毕请点“确定”",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Does nothing on an empty list; otherwise it drops the newest digit of the current stage.
     */
    private fun delete() {
        if (FIRST == type) {
            if (firstInputList.size >= 1) {
                firstInputList.removeLast()
                // After removal, the size equals the removed digit's slot. With three digits,
                // removing one leaves size 2, which blanks slot 2.
                deleteText(firstInputList.size)
            }
        } else {
            if (secondInputList.size >= 1) {
                secondInputList.removeLast()
                deleteText(secondInputList.size)
            }
        }


    }

    private fun setText(index: Int) {
        (verify.getChildAt(index) as TextView).text = "●"
    }

    private fun deleteText(index: Int) {
        (verify.getChildAt(index) as TextView).text = ""
    }

    /**
     * Pads one-digit values with a leading zero: 7 becomes "07", and 12 stays "12".
     */
    private fun addZero(data: Int): String {
        val value = data.toString()
        if (value.length == 1) {
            return "0$value"
        }
        return value
    }
}
