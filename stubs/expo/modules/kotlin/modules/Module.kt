// Stand-in for Expo's Module and its definition: Name, AsyncFunction, OnActivityResult.
package expo.modules.kotlin.modules

import android.app.Activity
import android.content.Intent
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinitionData
}

data class OnActivityResultPayload(val requestCode: Int, val resultCode: Int, val data: Intent?)

class ModuleDefinitionData {
  var name = ""
  val asyncFunctions = mutableMapOf<String, (List<Any?>, Promise) -> Unit>()
  val onActivityResult = mutableListOf<(Activity, OnActivityResultPayload) -> Unit>()

  fun Name(name: String) { this.name = name }

  @Suppress("UNCHECKED_CAST")
  fun <P0, P1, P2, P3> AsyncFunction(name: String, body: (P0, P1, P2, P3, Promise) -> Unit) {
    // Only four-argument functions, with unchecked casts; Expo converts each argument and rejects
    // a mismatched type before the body runs.
    asyncFunctions[name] = { a, promise -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, promise) }
  }

  fun OnActivityResult(body: (Activity, OnActivityResultPayload) -> Unit) { onActivityResult += body }
}

fun ModuleDefinition(block: ModuleDefinitionData.() -> Unit) = ModuleDefinitionData().apply(block)
