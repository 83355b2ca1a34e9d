/*
 * Rebuilds a b through its Parcel constructor and allocates b arrays, so parcels can carry b
 * values.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for b.
 */
final class x implements Parcelable.Creator<b> {
   @Override
   public b createFromParcel(Parcel parcel) {
      return new b(parcel);
   }

   @Override
   public b[] newArray(int size) {
      return new b[size];
   }
}
