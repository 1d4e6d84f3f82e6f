/*
 * Holds the item name and value of an order, which go through a Parcel as a string and then an int
 * and come back in the pay answer.
 */
package com.dalnovex.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order the game asks the game center to pay: what is bought and its value.
 */
public class NiuOrderInfo implements Parcelable {
	private final String itemName;
	private final int value;

	public NiuOrderInfo(String itemName, int value) {
		this.itemName = itemName;
		this.value = value;
	}

	public String getItemName() {
		return itemName;
	}

	public int getValue() {
		return value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(itemName);
		out.writeInt(value);
	}

	public static final Parcelable.Creator<NiuOrderInfo> CREATOR = new Parcelable.Creator<NiuOrderInfo>() {
		@Override
		public NiuOrderInfo createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so readString runs before readInt, in the
			// order writeToParcel wrote them.
			return new NiuOrderInfo(in.readString(), in.readInt());
		}

		@Override
		public NiuOrderInfo[] newArray(int size) {
			return new NiuOrderInfo[size];
		}
	};
}
