/*
 * Rebuilds an f through its Parcel constructor and allocates f arrays, so parcels can carry f
 * values.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for f.
 */
final class ac implements Parcelable.Creator<f> {
   @Override
   public f createFromParcel(Parcel parcel) {
      return new f(parcel);
   }

   @Override
   public f[] newArray(int size) {
      return new f[size];
   }
}
