/*
 * Serializable address entry linked to a user, with id, owning user id, name, address text, phone,
 * a flage value and is_valid. Every getter returns "" in place of null, so callers can use the
 * results without null checks, while the setters store any value, including null.
 */
package drarozo.foi.com.drarozo.bean.address;

import java.io.Serializable;

public class Datum implements Serializable
{
	
	private String id;

	private String user_id;

	private String username;

	private String address;

	private String phone;

	/**
	 * flage and is_valid are free Strings, and nothing in this class limits their values.
	 */
	private String flage;

	private String is_valid;

	/**
	 * The null-to-empty conversion happens only on read, so a serialized instance still carries
	 * the null fields.
	 */
	public String getid(){
		return id == null ? "" : id;
	}
	public void setid(String id){
		this.id = id;
	}
	public String getuser_id(){
		return user_id == null ? "" : user_id;
	}
	public void setuser_id(String user_id){
		this.user_id = user_id;
	}
	public String getusername(){
		return username == null ? "" : username;
	}
	public void setusername(String username){
		this.username = username;
	}
	public String getaddress(){
		return address == null ? "" : address;
	}
	public void setaddress(String address){
		this.address = address;
	}
	public String getphone(){
		return phone == null ? "" : phone;
	}
	public void setphone(String phone){
		this.phone = phone;
	}
	public String getflage(){
		return flage == null ? "" : flage;
	}
	public void setflage(String flage){
		this.flage = flage;
	}
	public String getis_valid(){
		return is_valid == null ? "" : is_valid;
	}
	public void setis_valid(String is_valid){
		this.is_valid = is_valid;
	}
}
