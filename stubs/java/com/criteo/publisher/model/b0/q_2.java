// Stands in for the Criteo SDK's NativePrivacy model (ad SDK): a plain object whose Gson adapter
// (a) reads and writes its fields.
package com.criteo.publisher.model.b0;

import g5.c0_2;

public class q_2 {
  public String clickUrl;
  public String imageUrl;

  public static c0_2<q_2> a(g5.j_2 gson) {
    return new c0_2<>(gson.b(q_2.class));
  }
}
