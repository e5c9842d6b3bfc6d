/*
 * Robolectric tests that launch MainActivity and check three things: its root component and theme,
 * its back behaviour, which depends on the SDK level, and multi-file sharing. A share is called by
 * module and function name through the activity's AppContext and starts a chooser for result. The
 * promise of a started share settles when that result is fed back to the activity.
 */
package es.belrorex.cuadrilla

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.kotlin.Promise
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  /**
   * Starts as "pending" so that resolving with null can be told apart from never settling; a
   * rejection keeps only its message.
   */
  private class Outcome : Promise {
    var value: Any? = "pending"
    override fun resolve(value: Any?) { this.value = value }
    override fun reject(exception: Exception) { value = exception.message }
  }

  private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

  /**
   * JUnit makes a new instance for each test, so each test gets a freshly created and resumed
   * activity.
   */
  private val activity = launch()

  /**
   * The arguments are positional: the file list, the MIME type, the chooser title and the shared
   * text.
   */
  private fun share(vararg files: String) = Outcome().also {
    (activity.reactActivityDelegate as ReactActivityDelegateWrapper).appContext.callAsync(
        "ShareMultiple", "shareMultipleAsync", listOf(files.toList(), "text/plain", "Share", "Hi"), it)
  }

  @Test
  fun launchShowsMainComponentInAppTheme() {
    assertEquals("main", activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).tag)
    assertEquals(R.style.AppTheme, shadowOf(activity).callGetThemeResId())
  }

  @Test
  fun backFinishesFromSAndMovesTaskBackUpToR() {
    activity.onBackPressed()
    assertTrue(activity.isFinishing)

    // Robolectric puts SDK_INT back after each test.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
    // Created after the SDK change so the new activity reads R.
    val older = launch()
    older.onBackPressed()
    assertFalse(older.isFinishing)
  }

  @Test
  fun shareStartsChooserAndResolvesOnResult() {
    val cached = File(activity.cacheDir, "a.txt").apply { writeText("a") }
    val kept = File(activity.filesDir, "b.txt").apply { writeText("b") }
    // One file goes in as a file: URI and the other as a bare path.
    val first = share(Uri.fromFile(cached).toString(), kept.path)

    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(8525, started.requestCode)
    val sent = started.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
    assertEquals("Hi", sent.getStringExtra(Intent.EXTRA_TEXT))
    val root = "content://es.belrorex.cuadrilla.SharingFileProvider"
    assertEquals(listOf("$root/cache/a.txt", "$root/files/b.txt"),
        sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.map { it.toString() })
    // A second share made while the first still waits for its result is rejected.
    assertEquals("Another share operation is already in progress", share(kept.path).value)

    // The cancelled result reaches the module through the activity's delegate chain and resolves
    // the first promise with null.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
    assertNull(first.value)
  }

  @Test
  fun shareRejectsMissingFile() {
    val missing = File(activity.filesDir, "missing.txt").path
    assertEquals("Failed to share files: File does not exist: $missing", share(missing).value)
    assertNull(shadowOf(activity).nextStartedActivityForResult)
  }
}
