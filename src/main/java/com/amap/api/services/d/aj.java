/*
 * Rebuilds a k through its Parcel constructor and allocates k arrays, so parcels can carry k
 * values.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for k.
 */
final class aj implements Parcelable.Creator<k> {
   @Override
   public k createFromParcel(Parcel parcel) {
      return new k(parcel);
   }

   @Override
   public k[] newArray(int size) {
      return new k[size];
   }
}
