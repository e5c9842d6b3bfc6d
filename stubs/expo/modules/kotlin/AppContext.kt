// Stand-in for Expo's AppContext: makes the modules, calls them, hands them results.
package expo.modules.kotlin

import android.app.Activity
import android.content.Intent
import expo.modules.ExpoModulesPackageList
import expo.modules.kotlin.modules.OnActivityResultPayload

interface Promise {
  fun resolve(value: Any?)
  fun reject(exception: Exception)
}

class AppContext(val throwingActivity: Activity) {
  /**
   * Never null here, since it is the application context; Expo's reactContext can be null once the
   * React context is lost.
   */
  val reactContext: android.content.Context? = throwingActivity.applicationContext

  private val modules = ExpoModulesPackageList.modulesList.map {
    it.getDeclaredConstructor().newInstance().also { module -> module.appContext = this }.definition()
  }.associateBy { it.name }

  fun callAsync(module: String, function: String, args: List<Any?>, promise: Promise) {
    try {
      modules.getValue(module).asyncFunctions.getValue(function)(args, promise)
    } catch (e: Exception) {
      promise.reject(e)
    }
  }

  fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    val payload = OnActivityResultPayload(requestCode, resultCode, data)
    modules.values.forEach { module -> module.onActivityResult.forEach { it(activity, payload) } }
  }
}
