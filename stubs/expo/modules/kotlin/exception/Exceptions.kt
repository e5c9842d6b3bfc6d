// Stand-in for Expo's exceptions: the one the module throws.
package expo.modules.kotlin.exception

class Exceptions {
  class ReactContextLost : Exception("The React context has been lost")
}
