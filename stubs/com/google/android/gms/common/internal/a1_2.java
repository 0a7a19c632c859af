// Stand-in for play-services-basement's internal GmsClientSupervisor service connection (obfuscated
// as a1_2), a ServiceConnection that ConnectionTracker binds without tracking.
package com.google.android.gms.common.internal;

import android.content.ServiceConnection;

public abstract class a1_2 implements ServiceConnection {
}
