// Stands in for the Criteo SDK's GdprData model (ad SDK): a plain object (no field
// the callers read) whose Gson adapter (a) reads and writes it.
package com.criteo.publisher.l0.d;

import g5.c0_2;

public class c {
  public static c0_2<c> a(g5.j_2 gson) {
    return new c0_2<>(gson.b(c.class));
  }
}
