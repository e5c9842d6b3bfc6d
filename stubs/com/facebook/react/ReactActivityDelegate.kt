// Stand-in for React Native's delegate: shows a root view tagged with the component.
package com.facebook.react

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

open class ReactActivityDelegate(val activity: Activity, val mainComponentName: String?) {
  open fun onCreate(savedInstanceState: Bundle?) =
      activity.setContentView(FrameLayout(activity).apply { tag = mainComponentName })

  open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
