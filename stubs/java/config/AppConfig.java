// Stand-in for the ads SDK's shared configuration (the SDK is not served); ServiceContainer keeps INSTANCE.
package config;

public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();
}
