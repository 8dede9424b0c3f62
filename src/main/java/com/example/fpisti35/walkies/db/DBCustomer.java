/*
 * Defines constant names for a customers table and its name, age and email columns, which inherit
 * the standard row id column name from BaseColumns.
 */
package com.example.fpisti35.walkies.db;

import android.provider.BaseColumns;

public class DBCustomer {

    /**
     * Implementing BaseColumns adds the _ID and _COUNT column name constants to these.
     */
    public static final class Customer implements BaseColumns {

        // used a table and column names
        public static final String TABLE_NAME = "customers";
        public static final String COLUMN_NAME = "customer_name";
        public static final String COLUMN_AGE = "customer_age";
        public static final String COLUMN_EMAIL = "customer_email";
    }
}
