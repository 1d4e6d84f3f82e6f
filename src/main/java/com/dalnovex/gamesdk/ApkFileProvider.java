/*
 * Serves read-only access to files in the app's files dir. openFile keeps only the last path
 * segment of the uri and opens that file there, and getType always reports the apk MIME type
 * whatever the uri. Query, insert, delete and update do nothing and return null or 0.
 */
package com.dalnovex.gamesdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * lets the installer read, through a content uri that InstallClickListener
 * grants it, the apk copied into the app's private files dir.
 */
public final class ApkFileProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// getName drops every directory, so a uri path ending in /CSGameCenter.apk opens
		// filesDir/CSGameCenter.apk; if that file is missing, open throws FileNotFoundException.
		File file = new File(getContext().getFilesDir(), new File(uri.getPath()).getName());
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
