/*
 * Rebuilds an l through its Parcel constructor and allocates l arrays, so parcels can carry l
 * values.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for l.
 */
final class al implements Parcelable.Creator<l> {
   @Override
   public l createFromParcel(Parcel parcel) {
      return new l(parcel);
   }

   @Override
   public l[] newArray(int size) {
      return new l[size];
   }
}
