// Stands in for the Criteo SDK's CdbRequest model (ad SDK): a plain object whose Gson adapter
// (a) reads and writes its fields.
package com.criteo.publisher.model;

import g5.c0_2;

public class o_2 {
  public String id;

  public static c0_2<o_2> a(g5.j_2 gson) {
    return new c0_2<>(gson.b(o_2.class));
  }
}
