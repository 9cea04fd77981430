// Stands in for the Criteo SDK's MetricRequest model and its nested MetricRequestFeedback (a_2)
// and MetricRequestSlot (b_2) (ad SDK): plain objects (no field the callers
// read) whose Gson adapters (a) read and write them.
// a asks Gson with no factory to skip past, so Gson passes over the registered factories to its
// field-by-field adapter.
package com.criteo.publisher.f0;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public class t_2 {
  public static TypeAdapter<t_2> a(Gson gson) {
    return gson.getDelegateAdapter(null, TypeToken.get(t_2.class));
  }

  public static class a_2 {
    public static TypeAdapter<a_2> a(Gson gson) {
      return gson.getDelegateAdapter(null, TypeToken.get(a_2.class));
    }
  }

  public static class b_2 {
    public static TypeAdapter<b_2> a(Gson gson) {
      return gson.getDelegateAdapter(null, TypeToken.get(b_2.class));
    }
  }
}
