/*
 * Rebuilds a RegisterRequest from a parcel written in the SafeParcel field format, and makes typed
 * arrays of it. createFromParcel reads tagged fields until the end offset returned by A and routes
 * each one by its id. It then calls l with that offset before constructing the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cloudmessaging.RegisterRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RegisterRequestCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field7 = null;
        int end = SafeParcelReader.A(parcel);
        int field6 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.s(parcel);
            // Ids 1 to 5 and 7 are read with g into the string locals, and id 6 is read with u
            // into the int. Any other id is handed to z and assigned to no local. Fields absent
            // from the parcel keep null or 0.
            switch (SafeParcelReader.m(header)) {
                case 1:
                    field1 = SafeParcelReader.g(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.g(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.g(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.g(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.g(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.u(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.g(parcel, header);
                    break;
                default:
                    SafeParcelReader.z(parcel, header);
                    break;
            }
        }
        SafeParcelReader.l(parcel, end);
        // The int from id 6 goes sixth in the argument list, between the strings from ids 5 and 7.
        return new RegisterRequest(field1, field2, field3, field4, field5, field6, field7);
    }

    public final Object[] newArray(int size) {
        return new RegisterRequest[size];
    }
}
