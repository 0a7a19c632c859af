/*
 * Bundles three unrelated callbacks in one class. Each callback casts the two constructor
 * arguments to its own pair of types, so the pair passed in decides which method may safely be
 * called. As an event-store function it checks whether any stored event belongs to a transport
 * context. As a task continuation it records the outcome of a remote config fetch in the fetch
 * metadata. As a billing listener it logs, records and reports a purchase once acknowledgement
 * returns billingResult.a equal to 0.
 */
package app.billing;

import android.database.sqlite.SQLiteDatabase;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.CursorMapper;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import device.AnalyticsLogger;

import java.util.Date;

import pay.PayCallback;

public final class CallbackAdapter
implements EventStore.Function, Continuation, AcknowledgePurchaseResponseListener {
    /**
     * Owner of the callback: an EventStore, a ConfigFetchHandler or an AppComponents; a mismatch
     * with the invoked method throws ClassCastException.
     */
    public final Object target;
    /**
     * Second argument: a TransportContext, a Date or a Purchase, matching the owner's callback.
     */
    public final Object purchase;

    public CallbackAdapter(Object target, Object purchase) {
        this.target = target;
        this.purchase = purchase;
    }

    @Override
    public final Object apply(Object object) {
        EventStore eventStore = (EventStore)this.target;
        TransportContext transportContext = (TransportContext)this.purchase;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)object;
        // A context with no stored id can have no events, so false is returned without running the
        // query.
        Long contextId = EventStore.getTransportContextId(sQLiteDatabase, transportContext);
        if (contextId == null) {
            return false;
        }
        // LIMIT 1 keeps this an existence check; the query runs on the store's own database handle
        // rather than the one passed in, and the mapped cursor result is returned as a Boolean.
        return (Boolean)EventStore.tryWithCursor(eventStore.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), new CursorMapper(1));
    }

    @Override
    public final Object then(Task task) {
        ConfigFetchHandler fetchHandler = (ConfigFetchHandler)this.target;
        Date date = (Date)this.purchase;
        if (task.isSuccessful()) {
            ConfigMetadataClient metadataClient = fetchHandler.frcMetadata;
            // Both values go into one edit inside frcInfoLock, so another holder of that lock
            // never sees one changed without the other.
            synchronized (metadataClient.frcInfoLock) {
                // On success the status is stored as -1 and the Date given at construction becomes
                // the last fetch time.
                metadataClient.frcMetadata.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            // A failed task without an exception leaves the metadata unchanged.
            if (exception != null) {
                boolean throttled = exception instanceof FirebaseRemoteConfigFetchThrottledException;
                ConfigMetadataClient metadataClient = fetchHandler.frcMetadata;
                if (throttled) {
                    metadataClient.updateLastFetchAsThrottled();
                } else {
                    metadataClient.updateLastFetchAsFailed();
                }
            }
        }
        // The task itself is returned, so later continuations see the fetch outcome unchanged.
        return task;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        AppComponents appComponents = (AppComponents)this.target;
        Purchase purchase = (Purchase)this.purchase;
        // Any other value leaves the purchase unrecorded and the listener uncalled.
        boolean acknowledged = billingResult.a == 0;
        if (acknowledged) {
            AnalyticsLogger.logEvent("purchase_acknowledge_success");
            AppComponents.recordAcknowledgedPurchase(purchase);
            PayCallback listener = appComponents.purchaseListener;
            // With no purchaseListener set, the success is still logged and recorded.
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }
}
