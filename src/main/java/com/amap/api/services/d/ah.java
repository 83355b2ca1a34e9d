/*
 * Rebuilds an i through its Parcel constructor and allocates i arrays, so parcels can carry i
 * values.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for i.
 */
final class ah implements Parcelable.Creator<i> {
   @Override
   public i createFromParcel(Parcel parcel) {
      return new i(parcel);
   }

   @Override
   public i[] newArray(int size) {
      return new i[size];
   }
}
