/*
 * Parcelable record of one step of a route path: names, a direction, distance and duration as
 * floats, the step's points, and its instruction and action text. It is the element type of
 * RoutePath2's step list and is parcelled field by field.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteStep2 implements Parcelable {
	private String name;
	private String roadName;
	private String direction;
	private float distance;
	private float duration;
	/**
	 * Coordinates along the step, kept in list order when parcelled.
	 */
	private List<LatLonPoint> points;
	private String instruction;
	private String action;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public List<LatLonPoint> getPoints() {
		return points;
	}

	public void setPoints(List<LatLonPoint> points) {
		this.points = points;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
	
    @Override
    public int describeContents() {
            return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields go out in a fixed order, name through action, and the Parcel constructor reads
		// them back in that same order; adding or reordering a field on one side only would shift
		// every later read.
		dest.writeString(this.name);
		dest.writeString(this.roadName);
		dest.writeString(this.direction);
		dest.writeFloat(this.distance);
		dest.writeFloat(this.duration);
		dest.writeTypedList(this.points);
		dest.writeString(this.instruction);
		dest.writeString(this.action);
	}
	
	public RouteStep2(Parcel source) {
		this.name = source.readString();
		this.roadName = source.readString();
		this.direction = source.readString();
		this.distance = source.readFloat();
		this.duration = source.readFloat();
		// Each point is rebuilt through LatLonPoint.CREATOR; a null list written by writeTypedList
		// is read back as null.
		this.points = source.createTypedArrayList(LatLonPoint.CREATOR);
		this.instruction = source.readString();
		this.action = source.readString();
	}
	
	public RouteStep2() {
	}
	
	public static final Parcelable.Creator<RouteStep2> CREATOR = new RouteStep2Creator();
}
