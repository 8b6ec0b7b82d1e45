package com.bralarex.phone.activities.voip.data

import org.linphone.core.Call

/**
 * The call shown by the call screen.
 */
class CallData(val call: Call)
