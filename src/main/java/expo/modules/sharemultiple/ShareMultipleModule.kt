/*
 * Shares several local files at once through the system chooser, called from JavaScript. Each path
 * is turned into a File, checked to exist and converted to a content URI through a FileProvider
 * whose authority comes from the package name. All URIs go into one ACTION_SEND_MULTIPLE intent.
 * The caller's promise waits in pendingPromise until OnActivityResult sees the matching request
 * code, so only one share runs at a time.
 */
package expo.modules.sharemultiple

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.io.File

class ShareMultipleModule : Module() {

  companion object {
    private const val REQUEST_CODE = 8525
  }

  private val context: Context
      get() = appContext.reactContext ?: throw Exceptions.ReactContextLost()

  private var pendingPromise: Promise? = null

  override fun definition() = ModuleDefinition {
    Name("ShareMultiple")

    AsyncFunction("shareMultipleAsync") { files: List<String>, mimeType: String, chooserTitle: String, message: String?, promise: Promise ->
      if (pendingPromise != null) {
        throw Exception("Another share operation is already in progress")
      }

      try {
        val authority = "${context.applicationInfo.packageName}.SharingFileProvider"
        val uris = files.map { path ->
          val file = File(Uri.parse(path).path ?: throw Exception("Invalid file path: $path"))
          if (!file.exists()) {
            throw Exception("File does not exist: $path")
          }
          FileProvider.getUriForFile(context, authority, file)
        }

        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
          type = mimeType
          putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
          if (!message.isNullOrEmpty()) {
            putExtra(Intent.EXTRA_TEXT, message)
          }
          addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val chooserIntent = Intent.createChooser(shareIntent, chooserTitle)
        
        // Set before launching so the result callback finds it; the catch clears it if launching
        // throws.
        pendingPromise = promise
        
        appContext.throwingActivity.startActivityForResult(chooserIntent, REQUEST_CODE)
      } catch (e: Exception) {
        pendingPromise = null
        throw Exception("Failed to share files: ${e.message}", e)
      }
    }

    // Any result code resolves with null, so JavaScript cannot tell a completed share from a
    // cancelled one.
    OnActivityResult { _, (requestCode, _, _) ->
      if (requestCode == REQUEST_CODE && pendingPromise != null) {
        pendingPromise?.resolve(null)
        pendingPromise = null
      }
    }
  }
}
