/*
 * Keeps customers, their dogs and walk bookings in a local SQLite database and converts rows to
 * and from CustomerDB, DogDB and BookingDB objects. SQLiteOpenHelper calls onCreate to build the
 * three tables on first open and onUpgrade when the version rises. Every other method opens the
 * database, runs one insert, query, update or delete, then closes it, so no cursor or handle is
 * kept between calls. Dogs point at customers, and bookings at customers and dogs, only through
 * plain integer id columns, so keeping those links consistent is left to callers of the delete
 * methods. Read methods map each cursor row to an object by column position, which ties them to
 * the column order in onCreate.
 */
package com.example.fpisti35.walkies;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class MySQLiteHelper extends SQLiteOpenHelper
{
    public MySQLiteHelper(Context context)
    {
        // No cursor factory is passed, so the default one is used; the static constants below are
        // set when the class loads, so they already hold their values here even though they are
        // declared later.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Name of the database file the helper opens or creates; all three tables live in it.
     */
    private static final String DATABASE_NAME = "Walkies";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open, which here throws
     * away every stored row.
     */
    private static final int DATABASE_VERSION = 1;

    // Customer table name
    private static final String TABLE_CUSTOMERS = "allCustomers";

    // Customer Table Columns names
    private static final String CUSTOMER_ID = "CustomerID";
    private static final String CUSTOMER_NAME = "CustomerName";
    private static final String CUSTOMER_PHONE = "CustomerPhone";
    private static final String CUSTOMER_ADDRESS = "CustomerAddress";
    private static final String CUSTOMER_EMAIL = "CustomerEmail";
    private static final String CUSTOMER_NOTICES = "CustomerNotices";

    // Dog table name
    private static final String TABLE_DOGS = "allDogs";

    // Dog Table Columns names
    private static final String DOG_ID = "DogID";
    private static final String DOG_NAME = "DogName";
    private static final String DOG_TYPE = "DogType";
    private static final String DOG_AGE = "DogAge";
    /**
     * Holds a customer's CustomerID as a plain INTEGER; no foreign key is declared, so the
     * database never checks that the customer exists.
     */
    private static final String DOG_CUSTOMERID = "DogCustomerID";
    private static final String DOG_CHIPNUMBER = "DogChipNumber";
    private static final String DOG_NOTICES = "DogNotices";
    private static final String DOG_PICTUREURL = "DogPictureURL";

    // Bookings table name
    private static final String TABLE_BOOKINGS = "allBookings";

    // Booking Table Columns names
    private static final String BOOKING_ID = "BookingID";
    private static final String BOOKING_STATE = "BookingState";
    /**
     * Like DogCustomerID, this and BookingDogID are unchecked integer links; a booking can name a
     * customer or dog that has been deleted.
     */
    private static final String BOOKING_CUSTOMERID = "BookingCustomerID";
    private static final String BOOKING_DOGID = "BookingDogID";
    private static final String BOOKING_TYPE = "BookingType";
    private static final String BOOKING_PICTUREURL = "BookingPictureURL";
    private static final String BOOKING_ADDRESS = "BookingAddress";
    private static final String BOOKING_WALKINGDISTANCE = "BookingWalkingDistance";
    private static final String BOOKING_DATE = "BookingDate";
    private static final String BOOKING_TIME = "BookingTime";
    private static final String BOOKING_STARTEDTIME = "BookingStartedTime";
    private static final String BOOKING_ENDEDTIME = "BookingEndedTime";
    private static final String BOOKING_NOTICES = "BookingNotices";

    //assign table colums
    private static final String[] CUSTOMER_COLUMNS = {CUSTOMER_ID,CUSTOMER_NAME, CUSTOMER_PHONE,
            CUSTOMER_ADDRESS, CUSTOMER_EMAIL, CUSTOMER_NOTICES};

    /**
     * Each array lists a table's columns in the same order as its CREATE TABLE statement, which is
     * also the index order the read methods pass to the cursor.
     */
    private static final String[] DOG_COLUMNS = {DOG_ID, DOG_NAME, DOG_TYPE, DOG_AGE, DOG_CUSTOMERID,
            DOG_CHIPNUMBER, DOG_NOTICES, DOG_PICTUREURL};

    private static final String[] BOOKING_COLUMNS = {BOOKING_ID, BOOKING_STATE, BOOKING_CUSTOMERID,
            BOOKING_DOGID, BOOKING_TYPE, BOOKING_PICTUREURL, BOOKING_ADDRESS, BOOKING_WALKINGDISTANCE,
            BOOKING_DATE, BOOKING_TIME, BOOKING_STARTEDTIME, BOOKING_ENDEDTIME, BOOKING_NOTICES};

    /**
     * Runs only when the database file is first created. AUTOINCREMENT makes SQLite give each new
     * row an id larger than any the table has used before, so ids of deleted rows are not handed
     * out again.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        //Customer table
        String CREATE_CUSTOMER_TABLE = "CREATE TABLE " + TABLE_CUSTOMERS + "( " +
                CUSTOMER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CUSTOMER_NAME + " TEXT, "
                + CUSTOMER_PHONE + " TEXT, "
                + CUSTOMER_ADDRESS + " TEXT, "
                + CUSTOMER_EMAIL + " TEXT, "
                + CUSTOMER_NOTICES + " TEXT )";
        db.execSQL(CREATE_CUSTOMER_TABLE);

        //Dog table
        String CREATE_DOG_TABLE = "CREATE TABLE " + TABLE_DOGS + "( " +
                DOG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DOG_NAME + " TEXT, "
                + DOG_TYPE + " TEXT, "
                + DOG_AGE + " INTEGER, "
                + DOG_CUSTOMERID + " INTEGER, "
                + DOG_CHIPNUMBER + " TEXT, "
                + DOG_NOTICES + " TEXT, "
                + DOG_PICTUREURL + " TEXT )";
        db.execSQL(CREATE_DOG_TABLE);

        //Booking table
        String CREATE_BOOKING_TABLE = "CREATE TABLE " + TABLE_BOOKINGS + "( " +
                BOOKING_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + BOOKING_STATE + " INTEGER, "
                + BOOKING_CUSTOMERID + " INTEGER, "
                + BOOKING_DOGID + " INTEGER, "
                + BOOKING_TYPE + " INTEGER, "
                + BOOKING_PICTUREURL + " TEXT, "
                + BOOKING_ADDRESS + " TEXT, "
                + BOOKING_WALKINGDISTANCE + " TEXT, "
                + BOOKING_DATE + " TEXT, "
                + BOOKING_TIME + " TEXT, "
                + BOOKING_STARTEDTIME + " TEXT, "
                + BOOKING_ENDEDTIME + " TEXT, "
                + BOOKING_NOTICES + " TEXT )";
        // BookingState and BookingType are INTEGER while date and time columns are TEXT, so the
        // date searches below compare strings, not calendar values.
        db.execSQL(CREATE_BOOKING_TABLE);
    }

    /**
     * Ignores oldVersion and newVersion: any version rise drops all three tables with their data
     * and recreates them empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drop older tables if existed
        // create fresh tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUSTOMERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOGS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKINGS);
        // Has to come after the drops, because the CREATE TABLE statements in onCreate have no IF
        // NOT EXISTS and would fail on tables that still exist.
        this.onCreate(db);

    }

    /**
     * Inserts a new customer row. CustomerID is left out of the values so SQLite assigns it, and
     * any id already set on the object is ignored.
     */
    public void addCustomer(CustomerDB customer)
    {
        // Logging calls toString before the database is touched, so a null customer stops here
        // with a NullPointerException.
        Log.d("addCustomer", customer.toString());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(CUSTOMER_NAME, customer.getCustomerName());
        values.put(CUSTOMER_PHONE, customer.getCustomerPhone());
        values.put(CUSTOMER_ADDRESS, customer.getCustomerAddress());
        values.put(CUSTOMER_EMAIL, customer.getCustomerEmail());
        values.put(CUSTOMER_NOTICES, customer.getCustomerNotices());

        // insert returns the new row id, or -1 on failure, but the value is not kept, so this
        // method gives its caller no way to learn the id just assigned.
        db.insert(TABLE_CUSTOMERS, null, values);

        // Closing after each call means the next method call opens the database again.
        db.close();
    }

    /**
     * Same steps as addCustomer for the dogs table; DogCustomerID is stored exactly as the object
     * holds it, with no check that such a customer exists.
     */
    public void addDog(DogDB dog)
    {
        Log.d("addDog", dog.toString());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(DOG_NAME, dog.getDogName());
        values.put(DOG_TYPE, dog.getDogType());
        values.put(DOG_AGE, dog.getDogAge());
        values.put(DOG_CUSTOMERID, dog.getDogCustomerID());
        values.put(DOG_CHIPNUMBER, dog.getDogChipNumber());
        values.put(DOG_NOTICES, dog.getDogNotices());
        values.put(DOG_PICTUREURL, dog.getDogPictureURL());

        db.insert(TABLE_DOGS, null, values);

        db.close();
    }

    /**
     * Same steps as addCustomer for bookings; the object's end time goes into the BookingEndedTime
     * column.
     */
    public void addBooking(BookingDB booking)
    {
        Log.d("addBooking", booking.toString());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(BOOKING_STATE, booking.getBookingState());
        values.put(BOOKING_CUSTOMERID, booking.getBookingCustomerID());
        values.put(BOOKING_DOGID, booking.getBookingDogID());
        values.put(BOOKING_TYPE, booking.getBookingType());
        values.put(BOOKING_PICTUREURL, booking.getBookingPictureURL());
        values.put(BOOKING_ADDRESS, booking.getBookingAddress());
        values.put(BOOKING_WALKINGDISTANCE, booking.getBookingWalkingDistance());
        values.put(BOOKING_DATE, booking.getBookingDate());
        values.put(BOOKING_TIME, booking.getBookingTime());
        values.put(BOOKING_STARTEDTIME, booking.getBookingStartedTime());
        values.put(BOOKING_ENDEDTIME, booking.getBookingEndTime());
        values.put(BOOKING_NOTICES, booking.getBookingNotices());

        db.insert(TABLE_BOOKINGS, null, values);

        db.close();
    }

    /**
     * Returns the customer whose CustomerID equals id, or null when no row matches. Because id is
     * an int, the text spliced into the query holds only digits and a sign; for id 7 the condition
     * compares CustomerID with 7, and the column's INTEGER affinity turns that text into a number
     * before comparing.
     */
    public CustomerDB getCustomer(int id)
    {

        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // 2. build query
        String query = "Select * FROM " + TABLE_CUSTOMERS + " WHERE " + CUSTOMER_ID + " =  \"" + id + "\"";

        //Cursor points to the matching record
        Cursor cursor = db.rawQuery(query, null);

        // 3. if we got results get the first one
        CustomerDB customer = new CustomerDB();
        // moveToFirst returns false on an empty result, which is the not-found case; a primary key
        // match yields at most one row.
        if (cursor.moveToFirst())
        {
            cursor.moveToFirst();
            // Indexes follow the CREATE TABLE order because the query selects *; getString returns
            // the integer id as text, and parseInt turns it back into an int.
            customer.setCustomerID(Integer.parseInt(cursor.getString(0)));
            customer.setCustomerName(cursor.getString(1));
            customer.setCustomerPhone(cursor.getString(2));
            customer.setCustomerAddress(cursor.getString(3));
            customer.setCustomerEmail(cursor.getString(4));
            customer.setCustomerNotices(cursor.getString(5));
        }
        else
        {
            // Replaces the empty object built above so a caller can tell a missing row from a real
            // one; callers have to handle this null.
            customer = null;
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();
        Log.d("getCustomer("+id+")", String.valueOf(customer));
        return customer;
    }

    /**
     * Works like getCustomer for the dogs table and returns null when no dog has that id.
     */
    public DogDB getDog(int id)
    {

        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // 2. build query
        String query = "Select * FROM " + TABLE_DOGS + " WHERE " + DOG_ID + " =  \"" + id + "\"";

        //Cursor points to the matching record
        Cursor cursor = db.rawQuery(query, null);

        // 3. if we got results get the first one
        DogDB dog = new DogDB();
        if (cursor.moveToFirst())
        {
            cursor.moveToFirst();
            dog.setDogID(Integer.parseInt(cursor.getString(0)));
            dog.setDogName(cursor.getString(1));
            dog.setDogType(cursor.getString(2));
            // DogAge and DogCustomerID go through parseInt, so a NULL in either column makes
            // getString return null and parseInt throw NumberFormatException; a stored age of 4
            // comes back as the text 4 and then the int 4.
            dog.setDogAge(Integer.parseInt(cursor.getString(3)));
            dog.setDogCustomerID(Integer.parseInt(cursor.getString(4)));
            dog.setDogChipNumber(cursor.getString(5));
            dog.setDogNotices(cursor.getString(6));
            dog.setDogPictureURL(cursor.getString(7));
        }
        else
        {
            dog = null;
        }
        cursor.close();
        db.close();
        Log.d("getDog("+id+")", String.valueOf(dog));
        return dog;
    }

    /**
     * Works like getCustomer for bookings: columns 0 to 4 are integers read as text and parsed,
     * columns 5 to 12 are copied as strings, and null is returned when no booking has that id.
     */
    public BookingDB getBooking(int id)
    {

        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // 2. build query
        String query = "Select * FROM " + TABLE_BOOKINGS + " WHERE " + BOOKING_ID + " =  \"" + id + "\"";

        //Cursor points to the matching record
        Cursor cursor = db.rawQuery(query, null);

        // 3. if we got results get the first one
        BookingDB booking = new BookingDB();
        if (cursor.moveToFirst())
        {
            cursor.moveToFirst();
            booking.setBookingID(Integer.parseInt(cursor.getString(0)));
            booking.setBookingState(Integer.parseInt(cursor.getString(1)));
            booking.setBookingCustomerID(Integer.parseInt(cursor.getString(2)));
            booking.setBookingDogID(Integer.parseInt(cursor.getString(3)));
            booking.setBookingType(Integer.parseInt(cursor.getString(4)));
            booking.setBookingPictureURL(cursor.getString(5));
            booking.setBookingAddress(cursor.getString(6));
            booking.setBookingWalkingDistance(cursor.getString(7));
            booking.setBookingDate(cursor.getString(8));
            booking.setBookingTime(cursor.getString(9));
            booking.setBookingStartedTime(cursor.getString(10));
            // Column 11 is BookingEndedTime, which the object stores through setBookingEndTime.
            booking.setBookingEndTime(cursor.getString(11));
            booking.setBookingNotices(cursor.getString(12));
        }
        else
        {
            booking = null;
        }
        cursor.close();
        db.close();
        Log.d("getBooking("+id+")", String.valueOf(booking));
        return booking;
    }

    /**
     * Returns every customer in the order SQLite yields them, since the query has no ORDER BY; an
     * empty table gives an empty list, never null.
     */
    public List<CustomerDB> getAllCustomers()
    {
        List<CustomerDB> customers = new LinkedList<CustomerDB>();

        //the query
        String query = "SELECT  * FROM " + TABLE_CUSTOMERS;

        // Get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // The if guards the do-while: on an empty table the cursor has no row, and the body would
        // otherwise read from it anyway.
        if (cursor.moveToFirst())
        {
            do
            {
                CustomerDB customer = new CustomerDB();
                customer.setCustomerID(Integer.parseInt(cursor.getString(0)));
                customer.setCustomerName(cursor.getString(1));
                customer.setCustomerPhone(cursor.getString(2));
                customer.setCustomerAddress(cursor.getString(3));
                customer.setCustomerEmail(cursor.getString(4));
                customer.setCustomerNotices(cursor.getString(5));
                customers.add(customer);
            }
            while (cursor.moveToNext());
        }

        // Logs the whole list, so this line grows with the table.
        Log.d("getAllCustomers()", customers.toString());
        cursor.close();
        db.close();
        return customers;
    }

    /**
     * Reads every dog with the same column mapping as getDog; an empty table gives an empty list.
     */
    public List<DogDB> getAllDogs()
    {
        List<DogDB> dogs = new LinkedList<DogDB>();

        //the query
        String query = "SELECT  * FROM " + TABLE_DOGS;

        // Get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst())
        {
            do
            {
                DogDB dog = new DogDB();
                dog.setDogID(Integer.parseInt(cursor.getString(0)));
                dog.setDogName(cursor.getString(1));
                dog.setDogType(cursor.getString(2));
                dog.setDogAge(Integer.parseInt(cursor.getString(3)));
                dog.setDogCustomerID(Integer.parseInt(cursor.getString(4)));
                dog.setDogChipNumber(cursor.getString(5));
                dog.setDogNotices(cursor.getString(6));
                dog.setDogPictureURL(cursor.getString(7));
                dogs.add(dog);
            }
            while (cursor.moveToNext());
        }

        Log.d("getAllDogs()", dogs.toString());
        cursor.close();
        db.close();
        return dogs;
    }

    //Returns a list of dogs that belong to a customer
    public List<DogDB> getAllDogsByCustomerID(String customerID)
    {
        // customerID is bound through the ? placeholder, so it is passed as a value and not
        // spliced into the SQL. The INTEGER affinity of DogCustomerID turns text such as 12 into
        // the number 12, so it matches ids written by addDog, while text such as abc stays text
        // and matches no row.
        List<DogDB> dogs = new LinkedList<DogDB>();

        //the query
        String query = "SELECT  * FROM " + TABLE_DOGS + " WHERE " + DOG_CUSTOMERID + " = ?";

        // Get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{customerID});

        if (cursor.moveToFirst())
        {
            do
            {
                DogDB dog = new DogDB();
                dog.setDogID(Integer.parseInt(cursor.getString(0)));
                dog.setDogName(cursor.getString(1));
                dog.setDogType(cursor.getString(2));
                dog.setDogAge(Integer.parseInt(cursor.getString(3)));
                dog.setDogCustomerID(Integer.parseInt(cursor.getString(4)));
                dog.setDogChipNumber(cursor.getString(5));
                dog.setDogNotices(cursor.getString(6));
                dog.setDogPictureURL(cursor.getString(7));
                dogs.add(dog);
            }
            while (cursor.moveToNext());
        }

        Log.d("getAllDogs()", dogs.toString());
        cursor.close();
        db.close();
        return dogs;
    }

    /**
     * Reads every booking with the same column mapping as getBooking, in SQLite's own row order;
     * an empty table gives an empty list.
     */
    public List<BookingDB> getAllBookings()
    {
        List<BookingDB> bookings = new LinkedList<BookingDB>();

        //the query
        String query = "SELECT  * FROM " + TABLE_BOOKINGS;

        // Get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst())
        {
            do
            {
                BookingDB booking = new BookingDB();
                booking.setBookingID(Integer.parseInt(cursor.getString(0)));
                booking.setBookingState(Integer.parseInt(cursor.getString(1)));
                booking.setBookingCustomerID(Integer.parseInt(cursor.getString(2)));
                booking.setBookingDogID(Integer.parseInt(cursor.getString(3)));
                booking.setBookingType(Integer.parseInt(cursor.getString(4)));
                booking.setBookingPictureURL(cursor.getString(5));
                booking.setBookingAddress(cursor.getString(6));
                booking.setBookingWalkingDistance(cursor.getString(7));
                booking.setBookingDate(cursor.getString(8));
                booking.setBookingTime(cursor.getString(9));
                booking.setBookingStartedTime(cursor.getString(10));
                booking.setBookingEndTime(cursor.getString(11));
                booking.setBookingNotices(cursor.getString(12));
                bookings.add(booking);
            }
            while (cursor.moveToNext());
        }

        Log.d("getAllBookings()", bookings.toString());
        cursor.close();
        db.close();
        return bookings;
    }

    /**
     * Overwrites every non-id column of the row whose CustomerID equals the object's id and
     * returns the number of rows changed: 1 when that row exists, 0 when it does not, since the id
     * is a primary key. No row is inserted when the id is missing.
     */
    public int updateCustomer(CustomerDB customer)
    {
        //get a ref to db
        SQLiteDatabase db = this.getWritableDatabase();

        //create ContentValues obj
        ContentValues values = new ContentValues();

        // A getter that returns null writes NULL into its column rather than leaving the old value
        // in place, so the object must carry every field, not only the changed ones.
        values.put(CUSTOMER_NAME, customer.getCustomerName());
        values.put(CUSTOMER_PHONE, customer.getCustomerPhone());
        values.put(CUSTOMER_ADDRESS, customer.getCustomerAddress());
        values.put(CUSTOMER_EMAIL, customer.getCustomerEmail());
        values.put(CUSTOMER_NOTICES, customer.getCustomerNotices());

        //update row
        int i = db.update(TABLE_CUSTOMERS, //table
                values, //col/val
                CUSTOMER_ID + " = ?", //selections
                new String[]{String.valueOf(customer.getCustomerID())}); //selection args

        db.close();

        return i;
    }

    /**
     * Same as updateCustomer for dogs; changing DogCustomerID on the object moves the dog to
     * another customer.
     */
    public int updateDog(DogDB dog)
    {
        //get a ref to db
        SQLiteDatabase db = this.getWritableDatabase();

        //create ContentValues obj
        ContentValues values = new ContentValues();

        values.put(DOG_NAME, dog.getDogName());
        values.put(DOG_TYPE, dog.getDogType());
        values.put(DOG_AGE, dog.getDogAge());
        values.put(DOG_CUSTOMERID, dog.getDogCustomerID());
        values.put(DOG_CHIPNUMBER, dog.getDogChipNumber());
        values.put(DOG_NOTICES, dog.getDogNotices());
        values.put(DOG_PICTUREURL, dog.getDogPictureURL());

        //update row
        int i = db.update(TABLE_DOGS, //table
                values, //col/val
                DOG_ID + " = ?", //selections
                new String[]{String.valueOf(dog.getDogID())}); //selection args

        db.close();

        return i;
    }

    /**
     * Same as updateCustomer for bookings; the BookingID itself is only used to find the row and
     * is never changed.
     */
    public int updateBooking(BookingDB booking)
    {
        //get a ref to db
        SQLiteDatabase db = this.getWritableDatabase();

        //create ContentValues obj
        ContentValues values = new ContentValues();

        values.put(BOOKING_STATE, booking.getBookingState());
        values.put(BOOKING_CUSTOMERID, booking.getBookingCustomerID());
        values.put(BOOKING_DOGID, booking.getBookingDogID());
        values.put(BOOKING_TYPE, booking.getBookingType());
        values.put(BOOKING_PICTUREURL, booking.getBookingPictureURL());
        values.put(BOOKING_ADDRESS, booking.getBookingAddress());
        values.put(BOOKING_WALKINGDISTANCE, booking.getBookingWalkingDistance());
        values.put(BOOKING_DATE, booking.getBookingDate());
        values.put(BOOKING_TIME, booking.getBookingTime());
        values.put(BOOKING_STARTEDTIME, booking.getBookingStartedTime());
        values.put(BOOKING_ENDEDTIME, booking.getBookingEndTime());
        values.put(BOOKING_NOTICES, booking.getBookingNotices());


        //update row
        int i = db.update(TABLE_BOOKINGS, //table
                values, //col/val
                BOOKING_ID + " = ?", //selections
                new String[]{String.valueOf(booking.getBookingID())}); //selection args

        db.close();

        return i;
    }

    /**
     * Removes only the customer row. With no foreign keys or cascades, that customer's dogs and
     * bookings remain unless deleteDogByCustomerID and deleteBookingByCustomerID are also called.
     */
    public void deleteCustomer(int id)
    {
        //get ref to db
        SQLiteDatabase db = this.getWritableDatabase();

        // The count of deleted rows is not returned, so deleting an id that does not exist passes
        // without any sign.
        db.delete(TABLE_CUSTOMERS, //table name
                CUSTOMER_ID+"= ?",  // selections
                new String[] { String.valueOf(id)}); //selections args

        //close database
        db.close();

        Log.d("deleteCustomer", String.valueOf(id));
    }

    /**
     * Removes one dog by id; bookings that name this dog remain until deleteBookingByDogID removes
     * them.
     */
    public void deleteDog(int id)
    {
        //get ref to db
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_DOGS, //table name
                DOG_ID+"= ?",  // selections
                new String[] { String.valueOf(id)}); //selections args

        //close database
        db.close();

        Log.d("deleteDog", String.valueOf(id));
    }

    /**
     * Removes every dog whose DogCustomerID equals id, which may be zero, one or many rows.
     */
    public void deleteDogByCustomerID(int id)
    {
        //get ref to db
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_DOGS, //table name
                DOG_CUSTOMERID+"= ?",  // selections
                new String[] { String.valueOf(id)}); //selections args

        //close database
        db.close();

        Log.d("deleteDogByCustomerID", String.valueOf(id));
    }

    /**
     * Removes one booking by BookingID; a missing id changes nothing.
     */
    public void deleteBooking(int id)
    {
        //get ref to db
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_BOOKINGS, //table name
                BOOKING_ID+"= ?",  // selections
                new String[] { String.valueOf(id)}); //selections args

        //close database
        db.close();

        Log.d("deleteBooking", String.valueOf(id));
    }

    /**
     * Removes all bookings that name this dog; finding none is not an error.
     */
    public void deleteBookingByDogID(int id)
    {
        //get ref to db
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_BOOKINGS, //table name
                BOOKING_DOGID+"= ?",  // selections
                new String[] { String.valueOf(id)}); //selections args

        //close database
        db.close();

        Log.d("deleteBookingByDogID", String.valueOf(id));
    }

    /**
     * Removes all bookings that name this customer, whichever dog they are for.
     */
    public void deleteBookingByCustomerID(int id)
    {
        //get ref to db
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_BOOKINGS, //table name
                BOOKING_CUSTOMERID+"= ?",  // selections
                new String[] { String.valueOf(id)}); //selections args

        //close database
        db.close();

        Log.d("delete Book.By C. Id", String.valueOf(id));
    }

    // Gets the bookings by Date
    public List<BookingDB> getBookingsByDate(String searchDate)
    {
        // Matches by substring, not equality: searchDate is wrapped in % wildcards, so a search
        // for 05 returns every booking whose date text contains 05 anywhere. An empty string
        // matches every non-NULL date, and any % or _ inside searchDate also acts as a wildcard.
        List<BookingDB> bookings = new LinkedList<>();

        //the query
        String query = "SELECT  * FROM " + TABLE_BOOKINGS +
                " WHERE " + BOOKING_DATE + " LIKE ?";

        // Get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // A null searchDate becomes the text %null% through Java string concatenation, so it does
        // not return all rows.
        Cursor cursor = db.rawQuery(query, new String[]{"%" + searchDate + "%"});

        if (cursor.moveToFirst())
        {
            do
            {
                BookingDB booking = new BookingDB();
                booking.setBookingID(Integer.parseInt(cursor.getString(0)));
                booking.setBookingState(Integer.parseInt(cursor.getString(1)));
                booking.setBookingCustomerID(Integer.parseInt(cursor.getString(2)));
                booking.setBookingDogID(Integer.parseInt(cursor.getString(3)));
                booking.setBookingType(Integer.parseInt(cursor.getString(4)));
                booking.setBookingPictureURL(cursor.getString(5));
                booking.setBookingAddress(cursor.getString(6));
                booking.setBookingWalkingDistance(cursor.getString(7));
                booking.setBookingDate(cursor.getString(8));
                booking.setBookingTime(cursor.getString(9));
                booking.setBookingStartedTime(cursor.getString(10));
                booking.setBookingEndTime(cursor.getString(11));
                booking.setBookingNotices(cursor.getString(12));
                bookings.add(booking);
            }
            while (cursor.moveToNext());
        }

        Log.d("getBookingsByDate(" + searchDate + ")", bookings.toString());
        cursor.close();
        db.close();
        return bookings;
    }

    // Gets the bookings by Date and State
    public List<BookingDB> getBookingsByDateAndState(String searchDate)
    {
        // Unlike getBookingsByDate, the date has to equal searchDate exactly, and only rows whose
        // BookingState is 1 are returned; that state is fixed in the SQL and is not a parameter.
        List<BookingDB> bookings = new LinkedList<>();

        //the query
        String query = "SELECT  * FROM " + TABLE_BOOKINGS +
                " WHERE " + BOOKING_DATE + " = ?" +
                " AND " + BOOKING_STATE + " =  1";

        // Get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the date is bound; a date written in a different text format than the stored one
        // matches nothing, even for the same day.
        Cursor cursor = db.rawQuery(query, new String[]{searchDate});

        if (cursor.moveToFirst())
        {
            do
            {
                BookingDB booking = new BookingDB();
                booking.setBookingID(Integer.parseInt(cursor.getString(0)));
                booking.setBookingState(Integer.parseInt(cursor.getString(1)));
                booking.setBookingCustomerID(Integer.parseInt(cursor.getString(2)));
                booking.setBookingDogID(Integer.parseInt(cursor.getString(3)));
                booking.setBookingType(Integer.parseInt(cursor.getString(4)));
                booking.setBookingPictureURL(cursor.getString(5));
                booking.setBookingAddress(cursor.getString(6));
                booking.setBookingWalkingDistance(cursor.getString(7));
                booking.setBookingDate(cursor.getString(8));
                booking.setBookingTime(cursor.getString(9));
                booking.setBookingStartedTime(cursor.getString(10));
                booking.setBookingEndTime(cursor.getString(11));
                booking.setBookingNotices(cursor.getString(12));
                bookings.add(booking);
            }
            while (cursor.moveToNext());
        }

        Log.d("BookingByDateAndState(" + searchDate + ")", bookings.toString());
        cursor.close();
        db.close();
        return bookings;
    }

    // Returns a list of customers found by name
    public List<CustomerDB> getAllCustomersByName(String searchName)
    {
        // Substring search on CustomerName: a search for ann finds Ann and Joanna, because
        // SQLite's LIKE ignores case for ASCII letters by default. An empty search returns every
        // customer whose name is not NULL.
        List<CustomerDB> customers = new LinkedList<CustomerDB>();

        //the query
        String query = "SELECT  * FROM " + TABLE_CUSTOMERS + " WHERE " + CUSTOMER_NAME +
                " LIKE ? ";

        // Get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // The wildcards are added to the bound value, not to the SQL text, so the search term is
        // never spliced into the query.
        Cursor cursor = db.rawQuery(query, new String[]{"%" + searchName + "%"});

        if (cursor.moveToFirst())
        {
            do
            {
                CustomerDB customer = new CustomerDB();
                customer.setCustomerID(Integer.parseInt(cursor.getString(0)));
                customer.setCustomerName(cursor.getString(1));
                customer.setCustomerPhone(cursor.getString(2));
                customer.setCustomerAddress(cursor.getString(3));
                customer.setCustomerEmail(cursor.getString(4));
                customer.setCustomerNotices(cursor.getString(5));
                customers.add(customer);
            }
            while (cursor.moveToNext());
        }

        Log.d("getAllCustomersByName(" + searchName + ")", customers.toString());
        cursor.close();
        db.close();
        return customers;
    }

    // Returns a list of dogs found by name
    public List<DogDB> getAllDogsByName(String searchName)
    {
        // Same substring search as getAllCustomersByName, applied to DogName, with each matching
        // row mapped like getDog.
        List<DogDB> dogs = new LinkedList<DogDB>();

        //the query
        String query = "SELECT  * FROM " + TABLE_DOGS + " WHERE " + DOG_NAME +
                " LIKE ? ";

        // Get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{"%" + searchName + "%"});

        if (cursor.moveToFirst())
        {
            do
            {
                DogDB dog = new DogDB();
                dog.setDogID(Integer.parseInt(cursor.getString(0)));
                dog.setDogName(cursor.getString(1));
                dog.setDogType(cursor.getString(2));
                dog.setDogAge(Integer.parseInt(cursor.getString(3)));
                dog.setDogCustomerID(Integer.parseInt(cursor.getString(4)));
                dog.setDogChipNumber(cursor.getString(5));
                dog.setDogNotices(cursor.getString(6));
                dog.setDogPictureURL(cursor.getString(7));
                dogs.add(dog);
            }
            while (cursor.moveToNext());
        }

        Log.d("getAllDogsByName(" + searchName + ")", dogs.toString());
        cursor.close();
        db.close();
        return dogs;
    }

}
