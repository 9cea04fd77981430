// Stands in for the Criteo SDK's Publisher model (ad SDK): a plain object (no field
// the callers read) whose Gson adapter (a) reads and writes it.
package com.criteo.publisher.model;

import g5.c0_2;

public class v_2 {
  public static c0_2<v_2> a(g5.j_2 gson) {
    return new c0_2<>(gson.b(v_2.class));
  }
}
