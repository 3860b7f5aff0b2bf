/*
 * Converts ContextStress objects to ContentValues and builds them back from a Cursor row, using
 * the names in ContextStressColumns. When reading, a Context switches the label from the raw
 * stored text to a lookup through DatabaseUtils.
 */
package com.selrofen.feel.data.local.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selrofen.feel.data.local.database.columns.ContextStressColumns;
import com.selrofen.feel.data.local.model.database.ContextStress;
import com.selrofen.feel.utils.DatabaseUtils;

public class ContextStressHelper {

    /**
     * Both the id and the raw label text are put, so the id is part of the values.
     */
    public static ContentValues toContentValues(ContextStress contextStress) {

        ContentValues values = new ContentValues();

        values.put(ContextStressColumns.ID, contextStress.getId());
        values.put(ContextStressColumns.LABEL, contextStress.getLabel());

        return values;

    }

    /**
     * Passing no context keeps the label exactly as stored.
     */
    public static ContextStress parseCursor(Cursor cursor) {
        return parseCursor(cursor, null);
    }

    public static ContextStress parseCursor(Cursor cursor, Context context) {

        ContextStress contextStress = null;

        if (cursor != null) {
            contextStress = new ContextStress();
            contextStress.setId(cursor.getInt(cursor.getColumnIndex(ContextStressColumns.ID)));
            // With a context, the stored text is passed to DatabaseUtils.getStringResourceByName
            // as a resource name and its result becomes the label.
            contextStress.setLabel(context == null ? cursor.getString(cursor.getColumnIndex(ContextStressColumns.LABEL )) : DatabaseUtils.getStringResourceByName(context, cursor.getString(cursor.getColumnIndex(ContextStressColumns.LABEL))));
        }

        return contextStress;

    }

}
