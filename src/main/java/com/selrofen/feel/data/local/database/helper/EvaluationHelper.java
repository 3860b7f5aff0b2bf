/*
 * Maps an Evaluation to ContentValues and back from the current Cursor row using
 * EvaluationColumns, reading all three fields as integers.
 */
package com.selrofen.feel.data.local.database.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.selrofen.feel.data.local.database.columns.EvaluationColumns;
import com.selrofen.feel.data.local.model.database.Evaluation;

public class EvaluationHelper {
    public static ContentValues toContentValues(Evaluation eval) {

        ContentValues values = new ContentValues();

        values.put(EvaluationColumns.ID, eval.getId());
        values.put(EvaluationColumns.NOTED, eval.getNoted());
        values.put(EvaluationColumns.LAST_ASKED, eval.getLastAsked());

        return values;

    }

    /**
     * A null cursor yields null; otherwise only the cursor's current row is read, so it must
     * already be positioned on a row.
     */
    public static Evaluation parseCursor(Cursor cursor) {

        Evaluation evaluation = null;

        if (cursor != null) {
            evaluation = new Evaluation();
            evaluation.setId(cursor.getInt(cursor.getColumnIndex(EvaluationColumns.ID)));
            evaluation.setNoted(cursor.getInt(cursor.getColumnIndex(EvaluationColumns.NOTED)));
            evaluation.setLastAsked(cursor.getInt(cursor.getColumnIndex(EvaluationColumns.LAST_ASKED)));

        }

        return evaluation;

    }
}
