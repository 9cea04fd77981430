// Stands in for Gson's internal.ConstructorConstructor under the code's name: holds the real one.
package app.core;

import com.google.gson.internal.ConstructorConstructor;

public final class PlaybackConfig {
    public final ConstructorConstructor constructors;

    public PlaybackConfig(ConstructorConstructor constructors) {
        this.constructors = constructors;
    }
}
