/*
 * Rebuilds an e through its Parcel constructor and allocates e arrays, so parcels can carry e
 * values.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for e.
 */
final class ab implements Parcelable.Creator<e> {
   @Override
   public e createFromParcel(Parcel parcel) {
      return new e(parcel);
   }

   @Override
   public e[] newArray(int size) {
      return new e[size];
   }
}
