/*
 * Runs when the user confirms installing the game center. It copies the bundled APK asset into the
 * app's private files dir, then opens the system installer on it through a content URI under the
 * package's ".apkprovider" authority. If the copy throws, nothing is launched.
 */
package com.dalnovex.gamesdk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class InstallClickListener implements OnClickListener {
	final NiuSDKManager manager;

	InstallClickListener(NiuSDKManager manager) {
		this.manager = manager;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Context context = manager.context;
		Intent intent = new Intent();
		String apkName = "CSGameCenter.apk";
		String type = "application/vnd.android.package-archive";
		AssetManager assetManager = context.getAssets();
		boolean copyFailed = false;
		// NEW_TASK is required because manager.context is the application context, not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);

		// copy the bundled apk into the app's files dir so the installer can read it
		try (InputStream inputStream = assetManager.open(apkName);
				FileOutputStream fos = context.openFileOutput(apkName, Context.MODE_PRIVATE)) {
			byte[] data = new byte[1024];
			int count = 0;
			// read returns -1 at end of stream; only count bytes are written, because the last
			// chunk is usually shorter than 1024.
			while ((count = inputStream.read(data)) != -1) {
				fos.write(data, 0, count);
			}
			fos.flush();

		} catch (IOException e) {
			e.printStackTrace();
			copyFailed = true;
		}
		// Skips the installer when the copy failed, so it is never pointed at a missing or partial
		// file.
		if (!copyFailed) {
			// This path is only logged; the intent uses the content URI below.
			File file = new File(context.getFilesDir().getPath() + "/" + apkName);
			Log.d("NiuSDKManager", "file=" + file.getPath());
			// ApkFileProvider serves the private file; a file uri can't leave the app
			intent.setDataAndType(Uri.parse("content://" + context.getPackageName() + ".apkprovider/" + apkName), type);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(intent);
		}
	}
}
