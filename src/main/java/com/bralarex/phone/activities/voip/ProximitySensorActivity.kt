package com.bralarex.phone.activities.voip

import com.bralarex.phone.activities.GenericActivity

/**
 * Base of the activity that hosts the call screen.
 */
abstract class ProximitySensorActivity : GenericActivity()
