/*
 * Parcelable.Creator for u_2: createFromParcel and newArray forward to the typed overloads named
 * a, and the Parcel overload builds each object through u_2's Parcel constructor.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

final class au implements Parcelable.Creator {
   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.a(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.a(size);
   }

   public u_2 a(Parcel parcel) {
      return new u_2(parcel);
   }

   // Array creation is not supported; always returns null.
   public u_2[] a(int size) {
      return null;
   }
}
