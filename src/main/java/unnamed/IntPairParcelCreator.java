/*
 * Rebuilds a zzju holding two ints from a parcel, and makes arrays of it. createFromParcel reads
 * field headers until the parcel position reaches end. Field id 1 fills first, id 2 fills second,
 * and any other id is passed to z; a field left out stays 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.measurement.zzju;

public final class IntPairParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int first = 0;
      int end = SafeParcelReader.A(parcel);
      int second = 0;
      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.s(parcel);
         int fieldId = SafeParcelReader.m(header);
         if (fieldId == 1) {
            first = SafeParcelReader.u(parcel, header);
         } else if (fieldId != 2) {
            SafeParcelReader.z(parcel, header);
         } else {
            second = SafeParcelReader.u(parcel, header);
         }
      }
      SafeParcelReader.l(parcel, end);
      return new zzju(first, second);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzju[size];
   }
}
