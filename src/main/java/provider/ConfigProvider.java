package provider;

/**
 * Marks a holder of player configuration (DefaultSettings). It declares no methods: an implementer
 * only carries its configuration constant.
 */
public interface ConfigProvider {
}
