// Stand-in for an obfuscated compat helper (m0_2) whose i() is the API 29 Context.bindService call
// that delivers the connection's callbacks on an Executor.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public final class m0_2 {
    public static boolean i(int flags, Context context, Intent intent, ServiceConnection connection, Executor executor) {
        return context.bindService(intent, flags, executor, connection);
    }
}
