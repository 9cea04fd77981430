// Stands in for the Criteo SDK's RemoteConfigResponse model (ad SDK): a plain object whose Gson adapter
// (a) reads and writes its fields.
package com.criteo.publisher.model;

import g5.c0_2;

public class y_2 {
  public Boolean killSwitch;

  public static c0_2<y_2> a(g5.j_2 gson) {
    return new c0_2<>(gson.b(y_2.class));
  }
}
