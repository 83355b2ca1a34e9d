/*
 * Rebuilds a j through its Parcel constructor and allocates j arrays, so parcels can carry j
 * values.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for j.
 */
final class ai implements Parcelable.Creator<j> {
   @Override
   public j createFromParcel(Parcel parcel) {
      return new j(parcel);
   }

   @Override
   public j[] newArray(int size) {
      return new j[size];
   }
}
