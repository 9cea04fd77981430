/*
 * Interface giving an id in two ways, directly as a possibly null string or as a Task that yields
 * it, plus registration of listeners of the empty IdListener type.
 */
package identity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk
public interface IdProvider {

    @KeepForSdk
    interface IdListener {
    }

    @Nullable
    @KeepForSdk
    String getId();

    @NonNull
    @KeepForSdk
    Task<String> getIdTask();

    @KeepForSdk
    void addListener(IdListener listener);
}
