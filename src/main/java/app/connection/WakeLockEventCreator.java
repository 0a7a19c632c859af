package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Rebuilds a WakeLockEvent from a parcel whose fields are each tagged by a header int. Fields can
 * come in any order.
 */
public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end marks where this object's data stops. The loop reads fields until the position
        // reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field absent from the parcel keeps its default here: null, 0, 0.0f or false.
        String string4 = null;
        ArrayList stringList6 = null;
        String string12 = null;
        String string10 = null;
        String string13 = null;
        String string17 = null;
        long long2 = 0;
        long long8 = 0;
        long long16 = 0;
        int int1 = 0;
        int int11 = 0;
        int int5 = 0;
        int int14 = 0;
        float float15 = 0.0f;
        boolean boolean18 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case 1:
                    int1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    long2 = SafeParcelReader.readLong(parcel, header);
                    break;
                // Ids 3, 7, 9 and any unknown id are skipped by size, so extra fields from a newer
                // writer don't break reading.
                case 3:
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 4:
                    string4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    int5 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    stringList6 = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 8:
                    long8 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    string10 = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    int11 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    string12 = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    string13 = SafeParcelReader.createString(parcel, header);
                    break;
                case 14:
                    int14 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 15:
                    float15 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 16:
                    long16 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 17:
                    string17 = SafeParcelReader.createString(parcel, header);
                    break;
                case 18:
                    boolean18 = SafeParcelReader.readBoolean(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order is not field-id order. For example, int11 comes third and string4 fourth,
        // so keep this list aligned with the constructor.
        return new WakeLockEvent(int1, long2, int11, string4, int5, stringList6, string12, long8, int14, string10, string13, float15, long16, string17, boolean18);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // The returned array's elements are all null.
        return new WakeLockEvent[i];
    }
}
