/*
 * Rebuilds a g through its Parcel constructor and allocates g arrays, so parcels can carry g
 * values.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for g.
 */
final class ae implements Parcelable.Creator<g> {
   @Override
   public g createFromParcel(Parcel parcel) {
      return new g(parcel);
   }

   @Override
   public g[] newArray(int size) {
      return new g[size];
   }
}
