package com.criteo.publisher.n0;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public abstract class j_2 implements TypeAdapterFactory {
  /**
   * Builds a new f on each call; f keeps no fields.
   */
  public static TypeAdapterFactory a() {
    return new f();
  }

  @Override
  public abstract <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
