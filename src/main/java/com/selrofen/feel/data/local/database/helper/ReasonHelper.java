/*
 * Converts Reason objects to ContentValues and back from a Cursor row, using ReasonColumns.
 * Reading keeps the stored label as is unless a Context is given, in which case the label is
 * resolved through DatabaseUtils.
 */
package com.selrofen.feel.data.local.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selrofen.feel.data.local.database.columns.ReasonColumns;
import com.selrofen.feel.data.local.model.database.Reason;
import com.selrofen.feel.utils.DatabaseUtils;

public class ReasonHelper {
    public static ContentValues toContentValues(Reason reason) {

        ContentValues values = new ContentValues();

        // The id is written along with the label, unlike helpers that leave the id out.
        values.put(ReasonColumns.ID, reason.getId());
        values.put(ReasonColumns.LABEL, reason.getLabel());

        return values;

    }

    public static Reason parseCursor(Cursor cursor) {
        return parseCursor(cursor, null);
    }

    /**
     * A null cursor yields null; a non-null one must be on a row. With a context, the stored label
     * is treated as a resource name for DatabaseUtils.getStringResourceByName; with null, the raw
     * text is kept.
     */
    public static Reason parseCursor(Cursor cursor, Context context) {

        Reason reason = null;

        if (cursor != null) {
            reason = new Reason();
            reason.setId(cursor.getInt(cursor.getColumnIndex(ReasonColumns.ID)));
            reason.setLabel(context == null ? cursor.getString(cursor.getColumnIndex(ReasonColumns.LABEL)) : DatabaseUtils.getStringResourceByName(context, cursor.getString(cursor.getColumnIndex(ReasonColumns.LABEL))));
        }

        return reason;

    }

}
