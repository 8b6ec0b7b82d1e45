/*
 * Stand-in for org.jetbrains.anko's View.backgroundResource (the Anko library) as BaseFragment
 * uses it: setting it sets the view's background resource. It is write-only: reading it throws.
 */
package org.jetbrains.anko

import android.view.View

var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("backgroundResource is write-only")
    set(value) = setBackgroundResource(value)
