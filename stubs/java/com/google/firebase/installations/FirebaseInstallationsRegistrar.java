// Stands in for Firebase installations' FirebaseInstallationsRegistrar (firebase-installations):
// only create(container), which the published class does not have (it is an R8 lambda body there).
// It builds the installations component itself: an identity.IdProvider whose id is made once per
// Firebase app on this device (22 url-safe base64 characters, first 4 bits 0111) and kept in the
// app's SharedPreferences. No server is contacted.
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import identity.IdProvider;

public class FirebaseInstallationsRegistrar {

    public static Object create(ComponentContainer container) {
        return new Installations(container.get(FirebaseApp.class));
    }

    public static final class Installations implements IdProvider {
        public final SharedPreferences preferences;
        public final List<IdListener> listeners = new ArrayList<IdListener>();

        public Installations(FirebaseApp app) {
            preferences = app.getApplicationContext().getSharedPreferences(
                    "PersistedInstallation." + app.getPersistenceKey(), Context.MODE_PRIVATE);
        }

        @Override
        public synchronized String getId() {
            // The id is never registered with Firebase's servers here; the library registers each
            // new id and keeps the one the server returns.
            String id = preferences.getString("Fid", null);
            if (id == null) {
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                bytes[0] = (byte) (0x70 | (bytes[0] & 0x0F));
                id = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                preferences.edit().putString("Fid", id).commit();
            }
            return id;
        }

        @Override
        public Task<String> getIdTask() {
            return Tasks.forResult(getId());
        }

        @Override
        public synchronized void addListener(IdListener listener) {
            // Listeners are only stored and are never called; the library tells them when the id
            // changes.
            listeners.add(listener);
        }
    }
}
