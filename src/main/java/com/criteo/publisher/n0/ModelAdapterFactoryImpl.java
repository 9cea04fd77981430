/*
 * Implements Gson's adapter lookup for a fixed set of model classes: create compares the requested
 * raw class with each listed class in turn and returns the adapter from that class's static
 * a(gson), handing on the same Gson. Gson asks its registered factories in order, uses the first
 * non-null adapter and caches it per type, so this method runs once per type for each Gson
 * instance.
 */
package com.criteo.publisher.n0;

import com.criteo.publisher.model.v_2;
import com.criteo.publisher.model.w_2;
import com.criteo.publisher.model.y_2;
import com.criteo.publisher.model.z_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

final class ModelAdapterFactoryImpl extends ModelAdapterFactory {

  /**
   * The casts are unchecked: each branch assumes the value from a(gson) of the matched class fits
   * T.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Order matters: a type assignable to several listed classes gets the adapter of the first one
    // matched, since isAssignableFrom also accepts subtypes.
    Class<? super T> rawType = type.getRawType();

    // isAssignableFrom(rawType) is true when rawType is the listed class itself or any subclass or
    // implementation of it, so an extending model class receives the adapter of the listed class.
    if (com.criteo.publisher.model.o_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.criteo.publisher.model.o_2.a(gson);

    } else if (com.criteo.publisher.model.q_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.criteo.publisher.model.q_2.a(gson);

    } else if (com.criteo.publisher.l0.d.c.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.criteo.publisher.l0.d.c.a(gson);

    } else if (com.criteo.publisher.f0.n_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.criteo.publisher.f0.n_2.a(gson);

    } else if (com.criteo.publisher.f0.t_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.criteo.publisher.f0.t_2.a(gson);

    } else if (com.criteo.publisher.f0.t_2.a_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.criteo.publisher.f0.t_2.a_2.a(gson);

    } else if (com.criteo.publisher.f0.t_2.b_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.criteo.publisher.f0.t_2.b_2.a(gson);

    } else if (com.criteo.publisher.model.b0.m_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.criteo.publisher.model.b0.m_2.a(gson);

    } else if (com.criteo.publisher.model.b0.n_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.criteo.publisher.model.b0.n_2.a(gson);

    } else if (com.criteo.publisher.model.b0.o_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.criteo.publisher.model.b0.o_2.a(gson);

    } else if (com.criteo.publisher.model.b0.p_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.criteo.publisher.model.b0.p_2.a(gson);

    } else if (com.criteo.publisher.model.b0.q_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.criteo.publisher.model.b0.q_2.a(gson);

    } else if (com.criteo.publisher.model.b0.r_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) com.criteo.publisher.model.b0.r_2.a(gson);

    } else if (v_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) v_2.a(gson);

    } else if (w_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) w_2.a(gson);

    } else if (y_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) y_2.a(gson);

    } else if (z_2.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) z_2.a(gson);

    } else {
      // Null means this factory offers nothing for the type; no exception is thrown for unlisted
      // types.
      return null;
    }
  }
}
