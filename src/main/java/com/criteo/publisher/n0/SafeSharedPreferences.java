/*
 * Wraps SharedPreferences reads so a value stored under the key with another type yields the
 * default instead of a ClassCastException; the mismatch is passed to o_2.a as an
 * IllegalStateException that names the key.
 */
package com.criteo.publisher.n0;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SafeSharedPreferences {

  private final SharedPreferences preferences;

  public SafeSharedPreferences(@NonNull SharedPreferences preferences) {
    this.preferences = preferences;
  }

  @Nullable
  public String getString(@NonNull String key, @Nullable String defaultValue) {
    // The result starts as defaultValue, so when the read throws, the catch path returns the
    // default unchanged.
    String result = defaultValue;
    try {
      result = preferences.getString(key, defaultValue);
    } catch (ClassCastException ex) {
      o_2.a(
          new IllegalStateException("Expected a String type when reading: " + key, ex));
    }
    return result;
  }

  /**
   * Same fallback as the String reader: a stored non-int value is reported and defaultValue is
   * returned.
   */
  public int getInt(@NonNull String key, int defaultValue) {
    int result = defaultValue;
    try {
      result = preferences.getInt(key, defaultValue);
    } catch (ClassCastException ex) {
      o_2.a(
          new IllegalStateException("Expect an int type when reading " + key, ex));
    }
    return result;
  }
}
