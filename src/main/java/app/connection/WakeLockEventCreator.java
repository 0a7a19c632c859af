/*
 * Rebuilds a WakeLockEvent from a SafeParcelable-format parcel. createFromParcel reads the object
 * header to learn where the object's data ends, then loops over tagged fields, each prefixed by an
 * int header carrying its id, storing the recognized ones into locals and skipping all others.
 * Fields absent from the parcel keep their defaults. After the loop ensureAtEnd verifies the
 * reader stopped at the object's end, and the locals are passed to the WakeLockEvent constructor.
 */
package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned end position bounds the loop below, so fields past this object are never
        // read as its own.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults used when an id never appears: null for the strings and the list, 0 for
        // numbers, false for the flag.
        String wakeLockName = null;
        ArrayList callingPackages = null;
        String eventKey = null;
        String secondaryWakeLockName = null;
        String hostPackage = null;
        String codePackage = null;
        long timeMillis = 0;
        long elapsedRealtime = 0;
        long timeout = 0;
        int versionCode = 0;
        int eventType = 0;
        int wakeLockType = 0;
        int deviceState = 0;
        float beginPowerPercentage = 0.0f;
        boolean isNamedWakeLock = false;
        // Each iteration consumes exactly one field; the reader helpers take the header so they
        // can find that field's length.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    timeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                // Id 3 falls through to default, so like ids 7, 9 and any unknown id it is skipped
                // rather than read.
                case 3:
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 4:
                    wakeLockName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    wakeLockType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    callingPackages = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 8:
                    elapsedRealtime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    secondaryWakeLockName = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    eventType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    eventKey = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    hostPackage = SafeParcelReader.createString(parcel, header);
                    break;
                case 14:
                    deviceState = SafeParcelReader.readInt(parcel, header);
                    break;
                case 15:
                    beginPowerPercentage = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 16:
                    timeout = SafeParcelReader.readLong(parcel, header);
                    break;
                case 17:
                    codePackage = SafeParcelReader.createString(parcel, header);
                    break;
                case 18:
                    isNamedWakeLock = SafeParcelReader.readBoolean(parcel, header);
                    break;
            }
        }
        // Run after the loop so a field that overran the declared end is detected before any
        // object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order is not field-id order. For example, eventType (id 11) comes third and
        // wakeLockName (id 4) fourth, so keep this list aligned with the constructor.
        return new WakeLockEvent(versionCode, timeMillis, eventType, wakeLockName, wakeLockType, callingPackages, eventKey, elapsedRealtime, deviceState, secondaryWakeLockName, hostPackage, beginPowerPercentage, timeout, codePackage, isNamedWakeLock);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Typed array for Parcel's array reading; its entries start out null.
        return new WakeLockEvent[size];
    }
}
