/*
 * Column names that EvaluationHelper uses for writing and reading evaluation rows.
 */
package com.selrofen.feel.data.local.database.columns;

public interface EvaluationColumns {
    String ID = "id";

    String NOTED = "noted";

    String LAST_ASKED = "last_asked";
}
