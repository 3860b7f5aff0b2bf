/*
 * Column names that ReasonHelper uses for both writing values and reading cursors.
 */
package com.selrofen.feel.data.local.database.columns;

public interface ReasonColumns {
    String ID = "id";
    String LABEL = "label";
}
