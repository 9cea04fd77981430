// Stands in for the Criteo SDK's MetricRequest model and its nested MetricRequestFeedback (a_2)
// and MetricRequestSlot (b_2) (ad SDK): plain objects (no field the callers
// read) whose Gson adapters (a) read and write them.
package com.criteo.publisher.f0;

import g5.c0_2;

public class t_2 {
  public static c0_2<t_2> a(g5.j_2 gson) {
    return new c0_2<>(gson.b(t_2.class));
  }

  public static class a_2 {
    public static c0_2<a_2> a(g5.j_2 gson) {
      return new c0_2<>(gson.b(a_2.class));
    }
  }

  public static class b_2 {
    public static c0_2<b_2> a(g5.j_2 gson) {
      return new c0_2<>(gson.b(b_2.class));
    }
  }
}
