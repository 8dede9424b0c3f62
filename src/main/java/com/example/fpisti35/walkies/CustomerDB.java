/*
 * Carries one customer's ID and five text fields between the screens and MySQLiteHelper, with a
 * getter and setter for each. No value is checked or trimmed, so strings may be null or empty. The
 * no-argument constructor leaves every string null and the ID 0.
 */
package com.example.fpisti35.walkies;

/**
 * Plain data holder for one customer row, as handed to MySQLiteHelper.addCustomer.
 */
public class CustomerDB {

	/**
	 * Stays 0 until setCustomerID is called. DetailsCustomer sets it before updateCustomer, and
	 * the dog spinners put it at the end of their labels.
	 */
	private int customerID;
	/**
	 * AddDog and DetailsDog put this name first in their spinner labels and take the ID from the
	 * part after the first ':'.
	 */
	private String customerName;
	private String customerPhone;
	private String customerAddress;
	private String customerEmail;
	private String customerNotices;

	/**
	 * empty constructor
	 */
	public CustomerDB() {
		super();
	}

	/**
	 * For a customer that has no ID yet. customerID stays 0 until setCustomerID is called.
	 */
	public CustomerDB(String customerName, String customerPhone, String customerAddress, String customerEmail, String customerNotices) {
		super();
		this.customerName = customerName;
		this.customerPhone = customerPhone;
		this.customerAddress = customerAddress;
		this.customerEmail = customerEmail;
		this.customerNotices = customerNotices;
	}

	public void setCustomerID(int CustomerID) {
		this.customerID = CustomerID;
	}

	public int getCustomerID() {
		return this.customerID;
	}

	public void setCustomerName(String CustomerName) {
		this.customerName = CustomerName;
	}

	public String getCustomerName() {
		return this.customerName;
	}

	public void setCustomerPhone(String CustomerPhone) {
		this.customerPhone = CustomerPhone;
	}

	public String getCustomerPhone() {
		return this.customerPhone;
	}

	public void setCustomerAddress(String CustomerAddress) {
		this.customerAddress = CustomerAddress;
	}

	public String getCustomerAddress() {
		return this.customerAddress;
	}

	public void setCustomerEmail(String CustomerEmail) {
		this.customerEmail = CustomerEmail;
	}

	public String getCustomerEmail() {
		return this.customerEmail;
	}

	public void setCustomerNotices(String CustomerNotices) {
		this.customerNotices = CustomerNotices;
	}

	public String getCustomerNotices() {
		return this.customerNotices;
	}

	/**
	 * Lists every field for logging, so null strings print as "null".
	 */
	@Override
	public String toString() {
		// An unsaved customer prints customerID=0.
		return "Customer [customerID=" + customerID +
				", customerName=" + customerName +
				", customerPhone=" + customerPhone +
				", customerAddress=" + customerAddress +
				", customerEmail=" + customerEmail +
				", customerNotices=" + customerNotices +
				"]";
	}

}
