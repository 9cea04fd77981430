// Stands in for the Criteo SDK's NativeImpressionPixel model (ad SDK): a plain object whose Gson adapter
// (a) reads and writes its fields.
package com.criteo.publisher.model.b0;

import g5.c0_2;

public class p_2 {
  public String url;

  public static c0_2<p_2> a(g5.j_2 gson) {
    return new c0_2<>(gson.b(p_2.class));
  }
}
