// Stands in for the Criteo SDK's User model (ad SDK): a plain object whose Gson adapter
// (a) reads and writes its fields.
package com.criteo.publisher.model;

import g5.c0_2;

public class z_2 {
  public String deviceId;

  public static c0_2<z_2> a(g5.j_2 gson) {
    return new c0_2<>(gson.b(z_2.class));
  }
}
