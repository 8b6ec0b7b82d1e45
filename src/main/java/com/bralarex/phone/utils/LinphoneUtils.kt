package com.bralarex.phone.utils

import org.linphone.core.Address

class LinphoneUtils {
    companion object {
        /**
         * The address's display name, else its user part (the number dialled), else "".
         */
        fun getDisplayName(address: Address?): String {
            if (address == null) return ""
            val displayName = address.displayName
            // An empty display name falls through to the username, the same as a null one.
            if (!displayName.isNullOrEmpty()) return displayName
            return address.username ?: ""
        }
    }
}
