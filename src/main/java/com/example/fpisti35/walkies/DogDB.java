package com.example.fpisti35.walkies;

/**
 * Plain data holder for one dog row. It has no checks, so any value may be stored, including null
 * strings.
 */
public class DogDB {
	
	private int dogID;
	private String dogName;
	private String dogType;
	private int dogAge;
	private int dogCustomerID;
	private String dogChipNumber;
	private String dogPictureURL;
	private String dogNotices;
	
	
	/**
	 * empty constructor
	 */
	public DogDB() {
		// Every field keeps its Java default: 0 for the numbers, null for the strings.
		super();
	}
	
	/**
	 * constructor with ID
	 */
	public DogDB(int dogId, String dogName, String dogType, int dogAge, int customerId, String dChipNumber, String dPictureURL, String dNotices) {
		super();
		this.dogID = dogId;
		this.dogName = dogName;
		this.dogType = dogType;
		this.dogAge = dogAge;
		this.dogCustomerID = customerId;
		this.dogChipNumber = dChipNumber;
		this.dogPictureURL = dPictureURL;
		this.dogNotices = dNotices;
		
	}
	
	/**
	 * For a dog that has no ID yet. dogID stays 0 until setDogID is called.
	 */
	public DogDB(String dogName, String dogType, int dogAge, int customerId, String dChipNumber, String dPictureURL, String dNotices) {
		super();
		this.dogName = dogName;
		this.dogType = dogType;
		this.dogAge = dogAge;
		this.dogCustomerID = customerId;
		this.dogChipNumber = dChipNumber;
		this.dogPictureURL = dPictureURL;
		this.dogNotices = dNotices;
		
	}

	
	
	/**
	 * set and get ID
	 * @param DogID
	 */
	public void setDogID(int DogID) {
		this.dogID = DogID;
	}
	
	public int getDogID() {
		return this.dogID;
	}
	/**
	 * set and get Name
	 * @param DogName
	 */
	public void setDogName(String DogName) {
		this.dogName = DogName;
	}
	
	public String getDogName() {
		return this.dogName;
	}
	/**
	 * set and get Type
	 * @param DogType
	 */
	public void setDogType(String DogType) {
		this.dogType = DogType;
	}
	
	public String getDogType() {
		return this.dogType;
	}
	/**
	 * set and get Age
	 * @param DogAge
	 */
	public void setDogAge(int DogAge) {
		this.dogAge = DogAge;
	}
	
	public int getDogAge() {
		return this.dogAge;
	}
	/**
	 * set and get Customer ID
	 * @param DogCustomerID
	 */
	public void setDogCustomerID(int DogCustomerID) {
		// This is the key getAllDogsByCustomerID is called with when listing a customer's dogs.
		this.dogCustomerID = DogCustomerID;
	}
	
	public int getDogCustomerID() {
		return this.dogCustomerID;
	}
	/**
	 * set and get Chip Number
	 * @param DogChipNumber
	 */
	public void setDogChipNumber(String DogChipNumber) {
		this.dogChipNumber = DogChipNumber;
	}
	
	public String getDogChipNumber() {
		return this.dogChipNumber;
	}
	/**
	 * set and get Picture URL
	 * @param DogPictureURL
	 */
	public void setDogPictureURL(String DogPictureURL) {
		this.dogPictureURL = DogPictureURL;
	}
	
	public String getDogPictureURL() {
		return this.dogPictureURL;
	}
	/**
	 * set and get Notices
	 * @param DogNotices
	 */
	public void setDogNotices(String DogNotices) {
		this.dogNotices = DogNotices;
	}
	
	public String getDogNotices() {
		return this.dogNotices;
	}
	
	
	
	/**
	 * Lists every field, so null strings print as "null".
	 */
	@Override
	public String toString() {
		return "Dog [dogID=" + dogID +
				", dogName=" + dogName +
				", dogType=" + dogType +
				", dogAge=" + dogAge +
				", dogCustomerID=" + dogCustomerID +
				", dogChipNumber=" + dogChipNumber +
				", dogPictureURL=" + dogPictureURL +
				", dogNotices=" + dogNotices +
				"]";
	}
	
}
