// Stands in for the Criteo SDK's NativeAdvertiser model (ad SDK): a plain object (no field
// the callers read) whose Gson adapter (a) reads and writes it.
package com.criteo.publisher.model.b0;

import g5.c0_2;

public class m_2 {
  public static c0_2<m_2> a(g5.j_2 gson) {
    return new c0_2<>(gson.b(m_2.class));
  }
}
