package expo.modules.sharemultiple;

public final class R {
  private R() {}
}
