/*
 * Process-wide singleton that wraps Context.bindService and unbindService, recording each bound
 * ServiceConnection except zzt instances in a concurrent map so a later unbind can find the
 * tracked entry. bindInternal first refuses targets whose package is flagged stopped, then binds,
 * using the executor-taking overload on Android Q and later when an executor is given. A map entry
 * is added before the bind and removed again if that bind throws or returns false. unbind drops
 * the entry in a finally block and swallows the common unbind exceptions.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.wrappers.Wrappers;

import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.common.internal.Preconditions;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    /**
     * Monitor used only for the one-time creation in getInstance.
     */
    public static final Object lock = new Object();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed tracker
     * to other threads.
     */
    public static volatile ConnectionTracker instance;
    /**
     * Raw map keyed by the caller's ServiceConnection; bindInternal always stores the connection
     * as its own value, so the lookup in unbind returns the same object it was given.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // The second null check inside the lock stops two racing threads from each
                // creating a tracker.
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        Preconditions.checkNotNull(connectionTracker);
        return connectionTracker;
    }

    /**
     * Uses the context's class name as the caller name, which only appears in the
     * duplicate-binding warning, and passes no executor, so the three-argument bindService
     * overload is always used.
     */
    @ResultIgnorabilityUnspecified
    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        return bindInternal(context, context.getClass().getName(), intent, serviceConnection, flags, null);
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        // GmsClientSupervisor's connections (zzt) are never stored in the map, so they skip the
        // lookup and are unbound directly.
        if (!(serviceConnection instanceof zzt) && this.connections.containsKey(serviceConnection)) {
            // The finally runs even after the return below, so the entry is dropped whether
            // unbindService succeeds, throws one of the caught types, or throws something else.
            try {
                ServiceConnection trackedConnection = (ServiceConnection) this.connections.get(serviceConnection);
                try {
                    context.unbindService(trackedConnection);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                }
                return;
            } finally {
                this.connections.remove(serviceConnection);
            }
        }
        // Untracked connections and zzt connections are unbound directly, with the same three
        // exception types swallowed.
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e2) {
        }
    }

    /**
     * Returns whether the platform accepted the bind, or false without binding when the target
     * package is stopped.
     */
    public final boolean bindInternal(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        boolean bound;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            // If the package can't be found, the stopped check is skipped and the bind is still
            // attempted.
            try {
                // FLAG_STOPPED is tested as a bit in the application flags; any nonzero result
                // aborts the bind.
                if ((Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // zzt connections bypass the map entirely, so a failed bind needs no cleanup here.
        if (serviceConnection instanceof zzt) {
            // The executor overload exists only from API 29; with no executor or on older versions
            // the flags overload runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
                bound = context.bindService(intent, flags, executor, serviceConnection);
            } else {
                bound = context.bindService(intent, serviceConnection, flags);
            }
        } else {
            ConcurrentHashMap concurrentHashMap = this.connections;
            // putIfAbsent keeps the first mapping and returns the value already held for an equal
            // key, or null when this connection is new.
            ServiceConnection existingConnection = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            // The warning fires only when an equal but distinct connection object is already
            // mapped.
            if (existingConnection != null && serviceConnection != existingConnection) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction()));
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
                    bound = context.bindService(intent, flags, executor, serviceConnection);
                } else {
                    bound = context.bindService(intent, serviceConnection, flags);
                }
            } catch (Throwable e) {
                // The two-argument remove deletes the entry only while it still maps to this
                // connection; the error then propagates unchanged.
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                throw e;
            }
            // A refused bind leaves no entry behind, so unbind will not look it up later.
            if (!bound) {
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                return false;
            }
        }
        return bound;
    }
}
