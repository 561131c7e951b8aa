// Stand-in for an ads-SDK options object (the SDK is not served); ServiceContainer only builds it.
package app.ads;

public final class OptionsHolder {
}
