// Stand-in for an ads-SDK settings object (the SDK is not served); ServiceContainer sets its two fields.
package app.ads;

public final class SettingsHolder {
    public boolean enabled;
    public float level;
}
