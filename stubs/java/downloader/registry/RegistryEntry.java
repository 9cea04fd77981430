// Stands in for an entry of an unidentified SDK's task registry: one registered task, found by id.
package downloader.registry;

public interface RegistryEntry {

    boolean matches(String taskId);
}
