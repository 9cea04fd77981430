package com.criteo.publisher.n0;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public abstract class ModelAdapterFactory implements TypeAdapterFactory {
  /**
   * Builds a new ModelAdapterFactoryImpl on each call; it keeps no fields.
   */
  public static TypeAdapterFactory create() {
    return new ModelAdapterFactoryImpl();
  }

  @Override
  public abstract <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
