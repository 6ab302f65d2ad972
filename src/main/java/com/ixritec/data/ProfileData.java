package com.ixritec.data;

/*
 * This class holds the parameters that configure a user profile
 */
public class ProfileData {
	/*
	 * PIN code of the user
	 */
	public String pin_code;	
	
	/* Config parameters */
	public String name = "";
	/**
	 * Starts as an empty string, never null, unlike pin_code which defaults to null.
	 */
	public String phone_number = "";
	public String button1_code = "";
	public String button2_code = "";
}
