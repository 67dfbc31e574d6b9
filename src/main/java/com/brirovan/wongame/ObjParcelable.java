/*
 * Carries a String-to-String HashMap through a Parcel, so it can travel inside an Intent or
 * Bundle.
 */
package com.brirovan.wongame;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ObjParcelable implements Parcelable{
	
	HashMap<String, String> objs = new HashMap<String, String>();
	
	public HashMap<String, String> getObjs() {
		return objs;
	}

	public void setObjs(HashMap<String, String> objs) {
		this.objs = objs;
	}

	public ObjParcelable(Parcel in) {
		// Must mirror writeToParcel: one map is written with writeMap and read back with
		// readHashMap.
		objs = in.readHashMap(HashMap.class.getClassLoader());
	}
	
	public ObjParcelable(HashMap<String, String> objs) {
		super();
		this.objs = objs;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(objs);
	}
	
	/**
	 * Android looks up this static field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<ObjParcelable> CREATOR = new Parcelable.Creator<ObjParcelable>() {

		public ObjParcelable createFromParcel(Parcel in) {
			return new ObjParcelable(in);
		}

		public ObjParcelable[] newArray(int size) {
			return new ObjParcelable[size];
		}

	
	};
}
