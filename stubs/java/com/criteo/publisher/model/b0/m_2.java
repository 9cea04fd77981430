// Stands in for the Criteo SDK's NativeAdvertiser model (ad SDK): a plain object whose Gson adapter
// (a) reads and writes its fields.
package com.criteo.publisher.model.b0;

import g5.c0_2;

public class m_2 {
  public String domain;
  public String description;

  public static c0_2<m_2> a(g5.j_2 gson) {
    return new c0_2<>(gson.b(m_2.class));
  }
}
