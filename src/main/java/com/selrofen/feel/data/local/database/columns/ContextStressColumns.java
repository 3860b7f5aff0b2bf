/*
 * Column names for the context-stress table used by ContextStressHelper.
 */
package com.selrofen.feel.data.local.database.columns;

public interface ContextStressColumns {
    String ID = "id";

    String LABEL = "label";
}
