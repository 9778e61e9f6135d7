/*
 * Exposes the shared SQLite database as a content provider, where the first URI path segment names
 * the table and an optional second segment selects one row by id. Each CRUD method turns the URI
 * and the caller's selection into a UriParts, runs it against SQLiteHandyNoteDatabase.myDatabase,
 * and notifies observers on success unless the notify parameter turns that off. onCreate must have
 * created that database first; until then queries and inserts return null and deletes and updates
 * return -1.
 */
package com.dorlanex.handyNote.note.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.dorlanex.handyNote.note.database.SQLiteHandyNoteDatabase;

import unnamed.ActivityComponents;
import unnamed.LoadingDialogQueue;
import unnamed.PlatformBridge;

public class DocumentProvider extends ContentProvider{
	public static String authority = ActivityComponents.authority;
	/**
	 * Base URI with no path segments; a table name must be appended before use, since UriParts
	 * rejects a URI without one.
	 */
	public static final Uri contentUri = Uri.parse("content://" + authority
			+ "/");

	public DocumentProvider() {
	}

	@Override
	public boolean onCreate() {
		// Set up the platform bridge if no instance exists yet
		if (null == PlatformBridge.getInstance()) {
			new LoadingDialogQueue();
		}
		// Create the shared database if it does not exist yet
		if (null == SQLiteHandyNoteDatabase.myDatabase) {
			new SQLiteHandyNoteDatabase();
		}
		return true;
	}

	public String getType(Uri uri) {
		UriParts parts = new UriParts(uri, null, null);
		if (TextUtils.isEmpty(parts.selection)) {
			return "vnd.android.cursor.dir/" + parts.table;
		} else {
			return "vnd.android.cursor.item/" + parts.table;
		}
	}

	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		if (null != SQLiteHandyNoteDatabase.myDatabase) {
			UriParts parts = new UriParts(uri, selection, selectionArgs);
			SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
			qBuilder.setTables(parts.table);
			// parts.sortOrder is passed in the limit position, so a selection "type=1 limit 10"
			// runs as WHERE type=1 LIMIT 10.
			cursor = qBuilder.query(SQLiteHandyNoteDatabase.myDatabase, projection,
					parts.selection, parts.selectionArgs, null, null, sortOrder,
					parts.sortOrder);
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	public Uri insert(Uri uri, ContentValues values) {
		Uri returnUri = null;
		if (null != SQLiteHandyNoteDatabase.myDatabase) {
			UriParts parts = new UriParts(uri);
			long id = SQLiteHandyNoteDatabase.myDatabase.insert(parts.table, null, values);
			// SQLiteDatabase.insert returns -1 on failure, so a failed insert returns null and
			// sends no notification.
			if (id > 0) {
				returnUri = ContentUris.withAppendedId(uri, id);
				notifyChange(returnUri);
			}
		}
		return returnUri;
	}

	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// -1 means the database was missing, which keeps it distinct from 0 rows matched.
		int count = -1;
		if (null != SQLiteHandyNoteDatabase.myDatabase) {
			UriParts parts = new UriParts(uri, selection, selectionArgs);
			count = SQLiteHandyNoteDatabase.myDatabase.delete(parts.table,
					parts.selection, parts.selectionArgs);
			if (count > 0) {
				notifyChange(uri);
			}
		}
		return count;
	}

	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = -1;

		if (null != SQLiteHandyNoteDatabase.myDatabase) {
			UriParts parts = new UriParts(uri, selection, selectionArgs);

			count = SQLiteHandyNoteDatabase.myDatabase.update(parts.table, values,
					parts.selection, parts.selectionArgs);

			if (count > 0) {
				notifyChange(uri);
			}
		}
		return count;
	}

	private void notifyChange(Uri uri) {
		String notifiy = uri.getQueryParameter("notify");
		// Notifies when the notify parameter is absent or exactly "true"; any other value, such as
		// ?notify=false, suppresses it.
		if (notifiy == null || "true".equals(notifiy))
			getContext().getContentResolver().notifyChange(uri, null);

	}

	/**
	 * 内部使用帮助类
	 */
	static final class UriParts {
		UriParts(Uri uri, String selection, String[] selectionArgs) {
			if (!(selection == null || selection.length() <= 0)) {
				// Split a trailing " limit " clause off the selection
				int limitIndex = selection.indexOf(" limit ");
				if (limitIndex != -1) {
					sortOrder = selection.substring(limitIndex
							+ " limit ".length(), selection.length());
					selection = selection.substring(0, limitIndex);
				}
			}

			if (uri.getPathSegments().size() == 1) {
				this.table = uri.getPathSegments().get(0);
			} else if (uri.getPathSegments().size() == 2) {
				// A two-segment URI already picks the row, so any extra caller condition is
				// rejected rather than combined with it.
				if (!TextUtils.isEmpty(selection)) {
					throw new UnsupportedOperationException(
							"WHERE clause not supported: " + uri);
				}
				this.table = uri.getPathSegments().get(0);
				selection = "id=" + ContentUris.parseId(uri);
				selectionArgs = null;
			} else {
				throw new IllegalArgumentException("Invalid URI: " + uri);
			}
			this.selection = selection;
			this.selectionArgs = selectionArgs;
		}

		UriParts(Uri uri) {
			// Inserts target a whole table, so only one-segment URIs are accepted here.
			if (uri.getPathSegments().size() != 1) {
				throw new IllegalArgumentException("Invalid URI: " + uri);
			}

			this.table = uri.getPathSegments().get(0);

			this.selection = null;
			this.selectionArgs = null;
		}

		/**
		 * Holds the text after " limit " when the selection had one, otherwise null.
		 */
		public String sortOrder;
		public final String table;
		public final String selection;
		public final String[] selectionArgs;
	}

}
