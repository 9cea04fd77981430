// Stands in for the Criteo SDK's User model (ad SDK): a plain object whose Gson adapter
// (a) reads and writes its fields.
// a asks Gson with no factory to skip past, so Gson passes over the registered factories to its
// field-by-field adapter.
package com.criteo.publisher.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public class z_2 {
  public String deviceId;

  public static TypeAdapter<z_2> a(Gson gson) {
    return gson.getDelegateAdapter(null, TypeToken.get(z_2.class));
  }
}
