package com.criteo.publisher.n0;

import g5.c0_2;
import g5.d0_2;

public abstract class j_2 implements d0_2 {
  /**
   * Builds a new f on each call; f keeps no fields.
   */
  public static d0_2 a() {
    return new f();
  }

  @Override
  public abstract <T> c0_2<T> create(g5.j_2 gson, m5.a_2<T> type);
}
