/*
 * Rebuilds a d through its Parcel constructor and allocates d arrays, so parcels can carry d
 * values.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for d.
 */
final class aa implements Parcelable.Creator<d> {
   @Override
   public d createFromParcel(Parcel parcel) {
      return new d(parcel);
   }

   @Override
   public d[] newArray(int size) {
      return new d[size];
   }
}
