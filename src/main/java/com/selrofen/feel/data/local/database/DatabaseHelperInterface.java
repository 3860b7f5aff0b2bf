/*
 * Marks database helpers and reports which DatabaseHelperType each one serves.
 */
package com.selrofen.feel.data.local.database;

public interface DatabaseHelperInterface {
    DatabaseHelperType getType();
}
