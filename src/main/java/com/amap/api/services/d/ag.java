/*
 * Rebuilds an h through its Parcel constructor and allocates h arrays, so parcels can carry h
 * values.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for h.
 */
final class ag implements Parcelable.Creator<h> {
   @Override
   public h createFromParcel(Parcel parcel) {
      return new h(parcel);
   }

   @Override
   public h[] newArray(int size) {
      return new h[size];
   }
}
