package com.amap.api.services.d;

import android.os.Parcel;

/**
 * Made by au from a parcel; it carries no fields, so it reads nothing.
 */
class u_2 {
    u_2(Parcel parcel) {
    }
}
