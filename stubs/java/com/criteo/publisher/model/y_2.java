// Stands in for the Criteo SDK's RemoteConfigResponse model (ad SDK): a plain object (no field
// the callers read) whose Gson adapter (a) reads and writes it.
package com.criteo.publisher.model;

import g5.c0_2;

public class y_2 {
  public static c0_2<y_2> a(g5.j_2 gson) {
    return new c0_2<>(gson.b(y_2.class));
  }
}
