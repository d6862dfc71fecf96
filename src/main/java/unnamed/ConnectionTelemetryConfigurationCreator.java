/*
 * Rebuilds a ConnectionTelemetryConfiguration from a safe-parcel encoded Parcel. It reads each
 * field header in turn until the parcel position reaches the end value read at the start, and
 * stores the value in a local chosen by the header's field id. The collected locals are then
 * passed to the constructor, and a field that never appears keeps its starting value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionTelemetryConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.A(parcel);
        RootTelemetryConfiguration rootTelemetryConfiguration = null;
        // These starting values (false, null and 0) are what the constructor receives for any
        // field id missing from the parcel.
        boolean firstEnabled = false;
        boolean secondEnabled = false;
        int[] firstKeys = null;
        int[] secondKeys = null;
        int maxCount = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.s(parcel);
            // Field ids map as follows: 1 is the root configuration, 2 and 3 are booleans, 4 and 6
            // are int arrays, and 5 is an int.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    rootTelemetryConfiguration = SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                    break;
                case 2:
                    firstEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secondEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstKeys = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    maxCount = SafeParcelReader.u(parcel, header);
                    break;
                case 6:
                    secondKeys = SafeParcelReader.createIntArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.z(parcel, header);
                    break;
            }
        }
        SafeParcelReader.l(parcel, end);
        // The constructor arguments follow field ids 1 through 6 in order, so maxCount (id 5)
        // comes before secondKeys (id 6).
        return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, firstEnabled, secondEnabled, firstKeys, maxCount, secondKeys);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionTelemetryConfiguration[size];
    }
}
