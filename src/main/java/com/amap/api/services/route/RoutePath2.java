package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoutePath2 extends com.amap.api.services.d.i implements Parcelable {
	private List<RouteStep2> steps;

	public List<RouteStep2> getSteps() {
		return steps;
	}

	public void setSteps(List<RouteStep2> steps) {
		this.steps = steps;
	}
	
    @Override
    public int describeContents() {
            return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The fields of d.i (price, duration) are written first, then steps. RoutePath2(Parcel) reads in this order,
		// so keep the two in step.
		super.writeToParcel(dest, flags);
		dest.writeTypedList(steps);
	}
	
	public RoutePath2(Parcel source) {
		super(source);
		this.steps = source.createTypedArrayList(RouteStep2.CREATOR);
	}
	
	public RoutePath2() {
	}
	
	public static final Parcelable.Creator<RoutePath2> CREATOR = new RoutePathCreator();
}
