/*
 * Serves as the Gson TypeAdapterFactory type for the model classes; callers get the concrete
 * factory only through create.
 */
package com.criteo.publisher.n0;

import com.google.gson.TypeAdapterFactory;

public abstract class ModelAdapterFactory implements TypeAdapterFactory {
  /**
   * Builds a new ModelAdapterFactoryImpl on each call; it keeps no fields.
   */
  public static TypeAdapterFactory create() {
    return new ModelAdapterFactoryImpl();
  }
}
