package app.registrar;

import android.content.Context;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import com.google.firebase.platforminfo.UserAgentPublisher;

import n4.d_2;
import n4.f;
import n4.u_2;

import v4.e;

/** Creates the registrar component selected by id. */
public final class RegistrarFactory implements f {
	/**
	 * The id picks what b builds: 0 the transport component, 1 a v4.e from four resolved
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
  public final Object b(d_2 container) {
	    switch (id) {
	        case 0:
	    		d_2 instance = container;
	            return TransportRegistrar.a(instance);
	        case 1:
	        	// For id 1, container must be a u_2. Any other type throws ClassCastException.
	        	u_2 resolver = (u_2) container;
	                return new e(resolver.a(Context.class), resolver.a(com.google.firebase.FirebaseApp.class).getPersistenceKey(), resolver.c(com.google.firebase.heartbeatinfo.HeartBeatConsumer.class),
	                        resolver.d(UserAgentPublisher.class));
	        default:
				d_2 installationWrapper = container;
	        	return FirebaseInstallationsRegistrar.a(installationWrapper);
	    }
  }
}
