/*
 * Serializable profile of one worker, holding account, name, age, phone, image path, like and
 * reward values, sex, description, an int is_like value and the specific job. The twelve-argument
 * constructor fills every field, and each field also has a plain getter and setter with no
 * validation.
 */
package drarozo.foi.com.drarozo.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization, which requires
 * every field to be serializable; here all fields are Strings or ints.
 */
public class Worker implements Serializable{
	private String id;
	private String account;
	private String username;
	private int age;
	private String phone;
	private String user_img;
	/**
	 * like and reward are Strings, so this class does no arithmetic or numeric checks on them.
	 */
	private String like; //好评
	private String reward; //打赏
	private String sex; //性别
	private String describe; //描述
	/**
	 * An int whose values this class does not restrict; it is stored and returned as given.
	 */
	private int is_like; //是否收藏过
	private String job; //具体的工种
	/**
	 * The arguments follow the field declaration order, so positional callers can match them field
	 * by field.
	 */
	public Worker(String id, String account, String username, int age,
			String phone, String user_img, String like, String reward,
			String sex, String describe, int is_like, String job) {
		// Calls the Object constructor, which Java would also do implicitly without this line.
		super();
		this.id = id;
		this.account = account;
		this.username = username;
		this.age = age;
		this.phone = phone;
		this.user_img = user_img;
		this.like = like;
		this.reward = reward;
		this.sex = sex;
		this.describe = describe;
		this.is_like = is_like;
		this.job = job;
	}
	
	public int getAge() {
		return age;
	}
	public String getId() {
		return id;
	}
	public String getAccount() {
		return account;
	}
	public String getUsername() {
		return username;
	}
	public String getPhone() {
		return phone;
	}
	public String getUser_img() {
		return user_img;
	}
	public String getLike() {
		return like;
	}
	public String getReward() {
		return reward;
	}
	public String getSex() {
		return sex;
	}
	public String getDescribe() {
		return describe;
	}
	public int getIs_like() {
		return is_like;
	}
	public String getJob() {
		return job;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}
	public void setLike(String like) {
		this.like = like;
	}
	public void setReward(String reward) {
		this.reward = reward;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public void setIs_like(int is_like) {
		this.is_like = is_like;
	}
	public void setJob(String job) {
		this.job = job;
	}
	

}
