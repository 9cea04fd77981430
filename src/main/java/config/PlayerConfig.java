package config;

/**
 * The player's configuration. DEFAULT is the configuration with nothing changed; DefaultSettings
 * hands it out.
 */
public final class PlayerConfig {
    public static final PlayerConfig DEFAULT = new PlayerConfig();

    private PlayerConfig() {
    }
}
