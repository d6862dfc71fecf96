/*
 * Parcelable creator that builds a zai from a SafeParcel-style parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zaw;
import com.google.android.gms.signin.internal.zai;

public final class SignInResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validate = SafeParcelReader.A(parcel);
    zaw resolveAccountResponse = null;
    int i = 0;
    // Reads field headers until the data position reaches the bound obtained from A. Case 1 fills
    // i, case 2 reads a zaw through its CREATOR, and any other header is handed to z. Missing
    // fields keep i at 0 and the response at null.
    while (parcel.dataPosition() < validate) {
      int next = SafeParcelReader.s(parcel);
      switch (SafeParcelReader.m(next)) {
        case 1:
          i = SafeParcelReader.u(parcel, next);
          break;
        case 2:
          resolveAccountResponse = SafeParcelReader.f(parcel, next, zaw.CREATOR);
          break;
        default:
          SafeParcelReader.z(parcel, next);
          break;
      }
    }
    SafeParcelReader.l(parcel, validate);
    return new zai(i, resolveAccountResponse);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zai[size];
  }
}
