/*
 * Phone number helpers: reading the device line number, finding a linphone DialPlan by network
 * country or by calling prefix, converting Android contact phone types to vCard-style strings and
 * back, and comparing numbers while ignoring formatting. Nothing is stored between calls, and the
 * dial-plan lookups scan Factory.instance().dialPlans on each call, returning the first match or
 * null.
 */
package com.bralarex.phone.utils

import android.content.Context
import android.content.res.Resources
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import org.linphone.core.DialPlan
import org.linphone.core.Factory
import org.linphone.core.tools.Log

class PhoneNumberUtils {
    companion object {

        /**
         * Returns null without phone state or phone numbers permission, or when reading throws, in
         * which case the error is logged. Otherwise the line number is passed through as reported,
         * which may itself be null.
         */
        fun getDevicePhoneNumber(context: Context): String? {
            var number: String? = null

            if (PermissionHelper.get().hasReadPhoneStateOrPhoneNumbersPermission()) {
                try {
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                    number = telephonyManager.line1Number
                } catch (e: Exception) {
                    Log.e("[Phone Number Utils] $e")
                }
            }

            return number
        }
        /**
         * Uses the country of the registered network, not the SIM or locale. Any exception is
         * logged and gives null, as does a country with no matching dial plan.
         */
        fun getDialPlanForCurrentCountry(context: Context): DialPlan? {
            var dialPlan: DialPlan? = null

            try {
                // Retrieve country from network
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val countryCode = telephonyManager.networkCountryIso

                dialPlan = getDialPlanFromCountryCode(countryCode)
            } catch (e: Exception) {
                Log.e("[Phone Number Utils] $e")
            }

            return dialPlan
        }
        /**
         * Qualifiers are joined with commas, for example TYPE_FAX_WORK gives "work,fax". Every
         * fixed string here is also recognized by labelToType, so these types survive a round
         * trip.
         */
        fun addressBookLabelTypeToVcardParamString(
            addressBookLabelType: Int,
            addressBookLabel: String?
        ): String {
            when (addressBookLabelType) {
                ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT -> return "assistant"
                ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK -> return "callback"
                ContactsContract.CommonDataKinds.Phone.TYPE_CAR -> return "car"
                ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN -> return "work,main"
                ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> return "home,fax"
                ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> return "work,fax"
                ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> return "home"
                ContactsContract.CommonDataKinds.Phone.TYPE_ISDN -> return "isdn"
                ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> return "main"
                ContactsContract.CommonDataKinds.Phone.TYPE_MMS -> return "text"
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> return "cell"
                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> return "other"
                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX -> return "fax"
                ContactsContract.CommonDataKinds.Phone.TYPE_PAGER -> return "pager"
                ContactsContract.CommonDataKinds.Phone.TYPE_RADIO -> return "radio"
                ContactsContract.CommonDataKinds.Phone.TYPE_TELEX -> return "telex"
                ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD -> return "textphone"
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> return "work"
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE -> return "work,cell"
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER -> return "work,pager"
                // The user label is preferred, and "custom" is only the fallback.
                ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM -> return addressBookLabel ?: "custom"
                else -> return addressBookLabel ?: addressBookLabelType.toString()
            }
        }
        /**
         * Phone.getTypeLabel returns the localized name for a standard type and, for TYPE_CUSTOM,
         * the passed string. So "cell" becomes the localized mobile label, while "gym" comes back
         * as "gym".
         */
        fun vcardParamStringToAddressBookLabel(resources: Resources, vcardParamString: String): String {
            // Empty input would map to TYPE_CUSTOM with an empty label and come back as the
            // generic custom label, so it is returned as is.
            if (vcardParamString.isEmpty()) return vcardParamString

            val addressBookLabelType = labelToType(vcardParamString)

            return ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                resources,
                addressBookLabelType,
                vcardParamString
            ).toString()
        }
        /**
         * Matching ignores case, so a lower-case network ISO code matches an upper-case plan code,
         * and the other way round.
         */
        private fun getDialPlanFromCountryCode(countryCode: String): DialPlan? {
            for (dialPlan in Factory.instance().dialPlans) {
                if (countryCode.equals(dialPlan.isoCountryCode, ignoreCase = true)) {
                    return dialPlan
                }
            }

            return null
        }
        /**
         * Matching is exact and case-sensitive: "Cell" or "cell,work" are not recognized and, like
         * any user text, fall through to TYPE_CUSTOM.
         */
        private fun labelToType(vcardParamString: String): Int {
            when (vcardParamString) {
                "work" -> return ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                "home" -> return ContactsContract.CommonDataKinds.Phone.TYPE_HOME
                "fax" -> return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX
                "work,fax" -> return ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK
                "home,fax" -> return ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME
                "main" -> return ContactsContract.CommonDataKinds.Phone.TYPE_MAIN
                "work,main" -> return ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN
                "cell" -> return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                "pager" -> return ContactsContract.CommonDataKinds.Phone.TYPE_PAGER
                "work,pager" -> return ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER
                "other" -> return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER
                "custom" -> return ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM
                "callback" -> return ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK
                "car" -> return ContactsContract.CommonDataKinds.Phone.TYPE_CAR
                "work,cell" -> return ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE
                "isdn" -> return ContactsContract.CommonDataKinds.Phone.TYPE_ISDN
                "radio" -> return ContactsContract.CommonDataKinds.Phone.TYPE_RADIO
                "telex" -> return ContactsContract.CommonDataKinds.Phone.TYPE_TELEX
                "textphone" -> return ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD
                "assistant" -> return ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT
                "text" -> return ContactsContract.CommonDataKinds.Phone.TYPE_MMS
            }
            return ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM
        }

        /**
         * The prefix is compared as an exact string, with no trimming or normalization, so the
         * caller must pass it in the same form as DialPlan.countryCallingCode.
         */
        fun getDialPlanFromCountryCallingPrefix(countryCallingCode: String): DialPlan? {
            for (dialPlan in Factory.instance().dialPlans) {
                if (countryCallingCode == dialPlan.countryCallingCode) {
                    return dialPlan
                }
            }
            return null
        }

        /**
         * Only spaces, hyphens and parentheses are ignored: "+33 (1) 23-45" and "+33123 45" both
         * reduce to "+3312345" and match, but "+33..." and "0033..." still differ.
         */
        fun arePhoneNumberWeakEqual(number1: String, number2: String): Boolean {
            return trimPhoneNumber(number1) == trimPhoneNumber(number2)
        }

        private fun trimPhoneNumber(originNumber: String): String {
            var number = originNumber
            number = number.replace(" ", "")
            number = number.replace("-", "")
            number = number.replace("(", "")
            number = number.replace(")", "")
            return number
        }
    }
}
