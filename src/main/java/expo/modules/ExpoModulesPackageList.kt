package expo.modules

import expo.modules.sharemultiple.ShareMultipleModule

// The app's Expo modules; an Expo build generates this list.
object ExpoModulesPackageList {
  val modulesList = listOf(ShareMultipleModule::class.java)
}
