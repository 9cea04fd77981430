// Stands in for the Criteo SDK's RemoteConfigResponse model (ad SDK): a plain object (no field
// the callers read) whose Gson adapter (a) reads and writes it.
// a asks Gson with no factory to skip past, so Gson passes over the registered factories to its
// field-by-field adapter.
package com.criteo.publisher.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public class y_2 {
  public static TypeAdapter<y_2> a(Gson gson) {
    return gson.getDelegateAdapter(null, TypeToken.get(y_2.class));
  }
}
