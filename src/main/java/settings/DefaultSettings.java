/*
 * Exposes the default PlayerConfig as a shared constant on a ConfigProvider.
 */
package settings;

import provider.ConfigProvider;

public final class DefaultSettings implements ConfigProvider {
    public static final config.PlayerConfig DEFAULT_SETTINGS = config.PlayerConfig.DEFAULT;
}
