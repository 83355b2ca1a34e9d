/*
 * Rebuilds a c through its Parcel constructor and allocates c arrays, so parcels can carry c
 * values.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for c.
 */
final class z implements Parcelable.Creator<c> {
   @Override
   public c createFromParcel(Parcel parcel) {
      return new c(parcel);
   }

   @Override
   public c[] newArray(int size) {
      return new c[size];
   }
}
