/*
 * Handles the install prompt's negative button; it keeps the manager reference and does nothing on
 * click, so the dialog simply closes.
 */
package com.dalnovex.gamesdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelClickListener implements OnClickListener {
	final NiuSDKManager manager;

	CancelClickListener(NiuSDKManager manager) {
		this.manager = manager;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
