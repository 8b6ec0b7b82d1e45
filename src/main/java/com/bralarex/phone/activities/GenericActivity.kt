package com.bralarex.phone.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities.
 */
abstract class GenericActivity : AppCompatActivity()
