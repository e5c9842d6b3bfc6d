// Stand-in for Expo's delegate wrapper: makes the AppContext, passes it results.
package expo.modules

import android.content.Intent
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import expo.modules.kotlin.AppContext

class ReactActivityDelegateWrapper(
    activity: ReactActivity, val isNewArchitectureEnabled: Boolean, private val delegate: ReactActivityDelegate
) : ReactActivityDelegate(activity, delegate.mainComponentName) {
  lateinit var appContext: AppContext

  override fun onCreate(savedInstanceState: Bundle?) {
    appContext = AppContext(activity)
    delegate.onCreate(savedInstanceState)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    delegate.onActivityResult(requestCode, resultCode, data)
    appContext.onActivityResult(activity, requestCode, resultCode, data)
  }
}
