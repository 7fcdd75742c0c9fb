/*
 * Takes a CompletionEmitter, holds the database object's monitor, looks up rows for the URL, and
 * either updates every matching row or inserts one new row. Either way it then signals completion.
 * IllegalStateException and SQLiteDiskIOException go to the emitter's onError instead. The cursor
 * is closed in all cases.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.Bitmap;

import java.util.Date;

/**
 * Records a visit to a URL in the bookmarks table: updates the matching rows, or inserts a new row
 * when none exists, then reports completion or the error to the emitter.
 */
public final class BookmarkUpsertCallback implements EmitterAction {

  public final boolean bookmarked;
  public final BookmarkDatabase database;
  public final boolean incrementVisits;
  public final Bitmap favicon;
  public final String title;
  public final String url;

  public BookmarkUpsertCallback(
      BookmarkDatabase database,
      String url,
      Bitmap favicon,
      boolean incrementVisits,
      String title) {
    this.database = database;
    this.url = url;
    this.favicon = favicon;
    this.incrementVisits = incrementVisits;
    this.title = title;
    // Fixed false, so the insert branch always writes bookmark 0.
    this.bookmarked = false;
  }

  @Override
  public void accept(Object obj) {
    CompletionEmitter emitter = (CompletionEmitter) obj;
    // Callers that also lock this database object cannot run between the lookup and the write, so
    // two visits to a new URL cannot both take the insert branch.
    synchronized (database) {
      Date date = new Date();
      long time = date.getTime();
      SQLiteDatabase writableDatabase = database.getWritableDatabase();
      Cursor cursor = null;
      try {
        try {
          cursor = BookmarkDatabase.queryUrl(database, url);
          ContentValues contentValues = new ContentValues();
          if (favicon != null) {
            contentValues.put("favicon", BookmarkDatabase.toBytes(favicon));
          }
          // Every upsert stamps the current time in milliseconds, whether it updates or inserts.
          contentValues.put("date", Long.valueOf(time));
          int i = 0;
          // A null cursor or an empty result both count as no existing row and lead to an insert.
          if (cursor != null && cursor.moveToFirst()) {
            if (incrementVisits) {
              // Column 2 of the first row is the current visit count, so 4 becomes 5; the same
              // incremented value is then written to every matching row.
              contentValues.put("visits", Integer.valueOf(cursor.getInt(2) + 1));
            }
            int bookmarkValue = cursor.getInt(4);
            // The title is overwritten only when column 4 of the first row is 0 or 3; other values
            // keep the stored title.
            if (bookmarkValue == 0 || bookmarkValue == 3) {
              String titleValue = title;
              if (titleValue != null) {
                contentValues.put("title", titleValue);
              }
            }
            // Walks every row of the result by position and updates each one by its column-0 id
            // with the same values.
            while (i < cursor.getCount()) {
              cursor.moveToPosition(i);
              writableDatabase.update(
                  "bookmarks",
                  contentValues,
                  "_id = ?",
                  new String[] {Integer.valueOf(cursor.getInt(0)).toString()});
              i++;
            }
          } else {
            // Runs before the insert values are built; the returned value is not used.
            BookmarkDatabase.prepareInsert(database);
            String urlValue = url;
            if (urlValue != null) {
              contentValues.put("url", urlValue);
            }
            String titleValue = title;
            if (titleValue != null) {
              contentValues.put("title", titleValue);
            }
            // A first visit starts the count at 1 when counting, otherwise at 0.
            if (incrementVisits) {
              contentValues.put("visits", Integer.valueOf(1));
            } else {
              contentValues.put("visits", Integer.valueOf(0));
            }
            contentValues.put("bookmark", Integer.valueOf(!bookmarked ? 0 : 3));
            contentValues.put("created", Integer.valueOf(0));
            contentValues.put("is_folder", Integer.valueOf(0));
            contentValues.put("parent_id", Integer.valueOf(0));
            writableDatabase.insert("bookmarks", null, contentValues);
          }
          emitter.onComplete();
        } catch (IllegalStateException e) {
          String[] columns = BookmarkDatabase.COLUMNS;
          e.toString();
          emitter.onError(e);
        } catch (SQLiteDiskIOException e2) {
          String[] columns = BookmarkDatabase.COLUMNS;
          e2.toString();
          emitter.onError(e2);
        }
      } finally {
        // The cursor is closed on success, on both caught exceptions and on any other exception
        // that escapes.
        if (cursor != null) {
          cursor.close();
        }
      }
    }
  }
}
