/*
 * Checks that ObjParcelable keeps a separate map for each instance. Writing one object to a parcel
 * and then building a second object with an empty map must leave both the first object's map and
 * the map read back from the parcel unchanged.
 */
package com.brirovan.wongame;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjParcelableTest {

	@Test
	public void eachInstanceKeepsItsOwnMapThroughAParcel() {
		HashMap<String, String> first = new HashMap<String, String>();
		first.put("alias", "阿明");
		ObjParcelable one = new ObjParcelable(first);
		Parcel parcel = Parcel.obtain();
		one.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		new ObjParcelable(new HashMap<String, String>());
		assertEquals(first, one.getObjs());
		assertEquals(first, ObjParcelable.CREATOR.createFromParcel(parcel).getObjs());
	}
}
