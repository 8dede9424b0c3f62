/*
 * Plain data holder for one booking: private fields with a getter and setter each, two
 * constructors and a toString that prints every field. AddBooking fills it with the constructor
 * that takes no ID and passes it to MySQLiteHelper.addBooking, while the other full constructor
 * also sets bookingID. Nothing in the class checks or converts values, so formats such as the date
 * string come entirely from the caller.
 */
package com.example.fpisti35.walkies;

public class BookingDB {

    /**
     * Stays 0 when the constructor without an ID is used, until setBookingID is called.
     */
    private int bookingID;
    /**
     * AddBooking stores 1 here for a new booking.
     */
    private int bookingState;
    private int bookingCustomerID;
    private int bookingDogID;
    /**
     * Is 1 or 2 when created through AddBooking, whose saveBooking refuses type 0.
     */
    private int bookingType;
    /**
     * Picture, address, distance, start time and end time are empty strings for a booking created
     * by AddBooking.
     */
    private String bookingPictureURL;
    private String bookingAddress;
    private String bookingWalkingDistance;
    /**
     * Day-month-year with two-digit day and month, as built by AddBooking's date listener.
     */
    private String bookingDate;
    /**
     * Hours and minutes in 24-hour form, zero-padded, as built by AddBooking's time listener.
     */
    private String bookingTime;
    private String bookingStartedTime;
    private String bookingEndTime;
    /**
     * Free text from the notes field; it may be empty.
     */
    private String bookingNotices;

    /**
     * Leaves the numbers at 0 and the strings null, so every value must come through setters.
     */
    public BookingDB() {
    }

    /**
     * Sets every field, including the ID.
     */
    public BookingDB(int bookingID, int bookingState, int bookingCustomerID, int bookingDogID,
                     int bookingType, String bookingPictureURL, String bookingAddress, String bookingWalkingDistance,
                     String bookingDate, String bookingTime, String bookingStartedTime,
                     String bookingEndTime, String bookingNotices) {
        this.bookingID = bookingID;
        this.bookingState = bookingState;
        this.bookingCustomerID = bookingCustomerID;
        this.bookingDogID = bookingDogID;
        this.bookingType = bookingType;
        this.bookingPictureURL = bookingPictureURL;
        this.bookingAddress = bookingAddress;
        this.bookingWalkingDistance = bookingWalkingDistance;
        this.bookingDate = bookingDate;
        this.bookingTime = bookingTime;
        this.bookingStartedTime = bookingStartedTime;
        this.bookingEndTime = bookingEndTime;
        this.bookingNotices = bookingNotices;
    }

    /**
     * For a booking with no ID yet: bookingID keeps its default of 0. The remaining arguments
     * follow the same order as the full constructor.
     */
    public BookingDB(int bookingState, int bookingCustomerID, int bookingDogID,
                     int bookingType, String bookingPictureURL, String bookingAddress, String bookingWalkingDistance,
                     String bookingDate, String bookingTime, String bookingStartedTime,
                     String bookingEndTime, String bookingNotices) {
        this.bookingState = bookingState;
        this.bookingCustomerID = bookingCustomerID;
        this.bookingDogID = bookingDogID;
        this.bookingType = bookingType;
        this.bookingPictureURL = bookingPictureURL;
        this.bookingAddress = bookingAddress;
        this.bookingWalkingDistance = bookingWalkingDistance;
        this.bookingDate = bookingDate;
        this.bookingTime = bookingTime;
        this.bookingStartedTime = bookingStartedTime;
        this.bookingEndTime = bookingEndTime;
        this.bookingNotices = bookingNotices;
    }

    /**
     * Gives an ID to an object made with the ID-less or empty constructor.
     */
    public void setBookingID(int bookingID) {
        this.bookingID = bookingID;
    }

    public int getBookingID() {
        return bookingID;
    }

    public void setBookingState(int bookingState) {
        this.bookingState = bookingState;
    }

    public int getBookingState() {
        return bookingState;
    }

    public void setBookingCustomerID(int bookingCustomerID) {
        this.bookingCustomerID = bookingCustomerID;
    }

    public int getBookingCustomerID() {
        return bookingCustomerID;
    }

    public void setBookingDogID(int bookingDogID) {
        this.bookingDogID = bookingDogID;
    }

    public int getBookingDogID() {
        return bookingDogID;
    }

    public void setBookingType(int bookingType) {
        this.bookingType = bookingType;
    }

    public int getBookingType() {
        return bookingType;
    }

    public void setBookingPictureURL(String bookingPictureURL) {
        this.bookingPictureURL = bookingPictureURL;
    }

    public String getBookingPictureURL() {
        return bookingPictureURL;
    }

    public void setBookingAddress(String bookingAddress) {
        this.bookingAddress = bookingAddress;
    }

    public String getBookingAddress() {
        return bookingAddress;
    }

    public void setBookingWalkingDistance(String bookingWalkingDistance) {
        this.bookingWalkingDistance = bookingWalkingDistance;
    }

    public String getBookingWalkingDistance() {
        return bookingWalkingDistance;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingStartedTime(String bookingStartedTime) {
        this.bookingStartedTime = bookingStartedTime;
    }

    public String getBookingStartedTime() {
        return bookingStartedTime;
    }

    public void setBookingEndTime(String bookingEndTime) {
        this.bookingEndTime = bookingEndTime;
    }

    public String getBookingEndTime() {
        return bookingEndTime;
    }

    public void setBookingNotices(String bookingNotices) {
        this.bookingNotices = bookingNotices;
    }

    public String getBookingNotices() {
        return bookingNotices;
    }

    /**
     * Prints every field in one bracketed line, showing unset strings as null.
     */
    @Override
    public String toString() {
        return "Booking [bookingID=" + bookingID + ", bookingState=" + bookingState
                + ", bookingCustomerID=" + bookingCustomerID
                + ", bookingDogID=" + bookingDogID + ", bookingType=" + bookingType
                + ", bookingPictureURL=" + bookingPictureURL
                + ", bookingAddress=" + bookingAddress + ", bookingWalkingDistance=" + bookingWalkingDistance
                + ", bookingDate=" + bookingDate + ", bookingTime=" + bookingTime + ", bookingStartedTime=" + bookingStartedTime
                + ", bookingEndTime=" + bookingEndTime + ", bookingNotices=" + bookingNotices + "]";

    }
}
