/*
 * Keeps a static list of registry entries and looks an entry up by task id.
 */
package downloader.registry;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TaskRegistry {

  public static final List<RegistryEntry> tasks = new ArrayList<>();

  @Nullable
  public static RegistryEntry findTask(@Nullable String taskId) {
    // Null or empty ids are never matched, and the first entry whose matches call accepts the id
    // wins.
    if (TextUtils.isEmpty(taskId)) return null;
    for (RegistryEntry entry : tasks) {
      if (entry.matches(taskId)) {
        return entry;
      }
    }
    return null;
  }


}
