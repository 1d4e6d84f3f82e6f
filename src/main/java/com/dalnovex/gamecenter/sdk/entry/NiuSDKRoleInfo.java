/*
 * Holds the role id, name and token that the game center returns in its login answer bundle under
 * "roleinfo"; the tests expect the SDK's getLoginRole getters to give these back. All three go
 * through a Parcel as strings, in the order id, name, token.
 */
package com.dalnovex.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The role the game center logged in, with its token.
 */
public class NiuSDKRoleInfo implements Parcelable {
	private final String roleId;
	private final String roleName;
	private final String roleToken;

	public NiuSDKRoleInfo(String roleId, String roleName, String roleToken) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleToken = roleToken;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleToken() {
		return roleToken;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(roleId);
		out.writeString(roleName);
		out.writeString(roleToken);
	}

	public static final Parcelable.Creator<NiuSDKRoleInfo> CREATOR = new Parcelable.Creator<NiuSDKRoleInfo>() {
		@Override
		public NiuSDKRoleInfo createFromParcel(Parcel in) {
			// Arguments are evaluated left to right, so the three reads fill id, name and token in
			// the order they were written.
			return new NiuSDKRoleInfo(in.readString(), in.readString(), in.readString());
		}

		@Override
		public NiuSDKRoleInfo[] newArray(int size) {
			return new NiuSDKRoleInfo[size];
		}
	};
}
