package app.registrar;

import android.content.Context;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import com.google.firebase.platforminfo.UserAgentPublisher;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import v4.e;

/** Creates the registrar component selected by id. */
public final class RegistrarFactory implements ComponentFactory<Object> {
	/**
	 * The id picks what create builds: 0 the transport component, 1 a v4.e from four resolved
	 * dependencies, and any other value the installations component.
	 */
	public final int id;
	public RegistrarFactory(int id) {
		this.id = id;
	}
  /**
   * Shared instances, one per id, so callers need not construct their own.
   */
  public static final RegistrarFactory transportRegistrar = new RegistrarFactory(0);
  public static final RegistrarFactory analyticsRegistrar = new RegistrarFactory(1);
  public static final RegistrarFactory installationsRegistrar = new RegistrarFactory(2);

  @Override
  public final Object create(ComponentContainer container) {
	    switch (id) {
	        case 0:
	            return TransportRegistrar.create(container);
	        case 1:
	                return new e(container.get(Context.class), container.get(com.google.firebase.FirebaseApp.class).getPersistenceKey(), container.setOf(com.google.firebase.heartbeatinfo.HeartBeatConsumer.class),
	                        container.getProvider(UserAgentPublisher.class));
	        default:
	        	return FirebaseInstallationsRegistrar.create(container);
	    }
  }
}
