// Stand-in for the ads SDK's error reporter (the SDK is not served); ServiceContainer only builds it.
package reporting;

public final class ReporterHolder {
}
