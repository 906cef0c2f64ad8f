/*
 * Turns a Uri into a path string, or into null when no branch applies. getPath hands off to
 * getPath2. getPath2 first sorts document Uris by authority, using predicates that each compare
 * the Uri's authority with a decoded constant. It then handles other Uris by scheme. Depending on
 * the branch, the path is built from the external storage directory, read straight off the Uri, or
 * fetched through queryDataColumn, which asks the content resolver for one decoded column of the
 * first matching row.
 */
package app.filepath;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import text.StringDecoder;

public class FilePathResolver {

   /**
    * Returns the one projected column from the first row, or null when the query gives no cursor
    * or no rows. getColumnIndexOrThrow throws if the provider does not expose that column.
    */
   public static final String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

      Cursor cursor = null;

      try {
         String[] projection = new String[]{StringDecoder.decode("", "")};
         cursor = context.getContentResolver()
               .query(uri, projection, selection, selectionArgs, null);
         if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));
            return cursor.getString(columnIndex);
         }
      } finally {

         // The finally block runs on every exit, including the return inside the try and any
         // thrown exception, so a non-null cursor is closed on each path.
         if (cursor != null) {
            cursor.close();
         }
      }

      return null;
   }

   @SuppressLint("NewApi")
   public static String getPath(Context context, Uri uri) {
      return getPath2(context, uri);
   }

   public static final String getPath2(Context context, Uri uri) {

      // Document Uris are dispatched by authority, and an authority matching none of the three
      // predicates falls through to the null at the end.
      if (DocumentsContract.isDocumentUri(context, uri)) {

         if (isExternalStorageDocument(uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String delim = StringDecoder.decode("", "");
            // Index 0 is the type and index 1 the rest, so index 1 exists only when the id
            // contains the delimiter. String.split reads the delimiter as a regular expression.
            String[] split = docId.split(delim);
            String type = split[0];

            String proc = StringDecoder.decode("", "");
            // Any other type skips this return and ends at the final null.
            if (proc.equalsIgnoreCase(type)) {
               String fmt = StringDecoder.decode("", "");
               return String.format(fmt, Environment.getExternalStorageDirectory().getPath(), split[1]);
            }

         } else if (isNumericIdDocument(uri)) {

            String id = DocumentsContract.getDocumentId(uri);
            // Long.valueOf throws NumberFormatException unless the whole document id is a decimal
            // long.
            Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("", "")), Long.valueOf(id));
            return queryDataColumn(context, contentUri, null, null);

         } else if (isMediaDocument(uri)) {

            String docId = DocumentsContract.getDocumentId(uri);
            String delim1 = StringDecoder.decode("", "");
            String[] split = docId.split(delim1);

            Uri contentUri = null;
            String type = split[0];

            // The type picks the Images, Video or Audio collection, and any other type returns
            // null without a query.
            if (StringDecoder.decode("", "").equals(type)) {
               contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (StringDecoder.decode("", "").equals(type)) {
               contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if (StringDecoder.decode("", "").equals(type)) {
               contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
               return null;
            }

            StringDecoder.decode("", "");
            String[] selectionArgs = new String[]{split[1]};


            // The part of the id after the delimiter is the only argument bound into the decoded
            // selection.
            return queryDataColumn(context, contentUri, StringDecoder.decode("", ""), selectionArgs);
         }
      } else if (StringDecoder.decode("", "").equalsIgnoreCase(uri.getScheme())) {

         // For Uris from this authority the last path segment is used as the path, with no query.
         if (isLastSegmentPathUri(uri))
            return uri.getLastPathSegment();

         return queryDataColumn(context, uri, null, null);
      } else if (StringDecoder.decode("", "").equalsIgnoreCase(uri.getScheme())) {
         return uri.getPath();
      }

      return null;
   }

   /**
    * Each predicate calls equals on the decoded constant, so a Uri with no authority yields false
    * rather than an exception.
    */
   public static final boolean isNumericIdDocument(Uri uri) {
      final String authority = StringDecoder.decode("", "");
      return authority.equals(uri.getAuthority());
   }

   public static final boolean isExternalStorageDocument(Uri uri) {
      final String authority = StringDecoder.decode("", "");
      return authority.equals(uri.getAuthority());
   }

   public static final boolean isLastSegmentPathUri(Uri uri) {
      final String authority = StringDecoder.decode("", "");
      return authority.equals(uri.getAuthority());
   }

   public static final boolean isMediaDocument(Uri uri) {
      final String authority = StringDecoder.decode("", "");
      return authority.equals(uri.getAuthority());
   }


}
