/*
 * Carries the game's id, key, name, package, tag and dev mode to the game center through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same order (int, three strings, int,
 * int), because CREATOR reads the values back by position and nothing marks them.
 */
package com.dalnovex.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game's identity, sent to the game center with every login and pay.
 */
public class NiuAppInfo implements Parcelable {
	private final int gameId;
	private final String appKey;
	private final String appName;
	private final String packageName;
	private final int appTag;
	private int devMode;

	public NiuAppInfo(int gameId, String appKey, String appName, String packageName, int appTag) {
		this.gameId = gameId;
		this.appKey = appKey;
		this.appName = appName;
		this.packageName = packageName;
		this.appTag = appTag;
	}

	private NiuAppInfo(Parcel in) {
		this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readInt());
		// Read after the delegated constructor has taken the first five values, since devMode is
		// written last; it stays 0 unless setDevMode was called.
		devMode = in.readInt();
	}

	public void setDevMode(int devMode) {
		this.devMode = devMode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(gameId);
		out.writeString(appKey);
		out.writeString(appName);
		out.writeString(packageName);
		out.writeInt(appTag);
		out.writeInt(devMode);
	}

	public static final Parcelable.Creator<NiuAppInfo> CREATOR = new Parcelable.Creator<NiuAppInfo>() {
		@Override
		public NiuAppInfo createFromParcel(Parcel in) {
			return new NiuAppInfo(in);
		}

		@Override
		public NiuAppInfo[] newArray(int size) {
			return new NiuAppInfo[size];
		}
	};
}
