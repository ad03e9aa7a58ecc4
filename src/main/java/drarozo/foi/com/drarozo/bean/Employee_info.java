/*
 * Holds one staff listing: its id, type of work, name, age, description, an int image id and the
 * price of the service. The constructor fills every field, and every field has a plain getter and
 * setter with no checks.
 */
package drarozo.foi.com.drarozo.bean;

public class Employee_info {
	private String id;
	private String staff;// 工种
	private String name;// 名字
	private int age;// 年龄
	private String description;// 描述
	private int thumb;// 图片的id
	/**
	 * Kept as a double, so amounts are binary floating point values and are not rounded to cents
	 * by this class.
	 */
	private double money;// 该服务的价钱
	


	/**
	 * 初始化
	 * @param id
	 * @param staff
	 * @param name
	 * @param age
	 * @param description
	 * @param thumb
	 * @param money
	 */
	public Employee_info(String id, String staff, String name, int age, String description, int thumb, double money) {
		// All seven fields are stored exactly as passed, with no validation, so a null string or a
		// negative age or price is kept as given.
		this.id = id;
		this.staff = staff;
		this.name = name;
		this.thumb = thumb;
		this.money = money;
		this.age = age;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public String getStaff() {
		return staff;
	}

	public String getName() {
		return name;
	}

	public int getThumb() {
		return thumb;
	}

	public double getMoney() {
		return money;
	}

	public String getDescription() {
		return description;
	}

	public int getAge() {
		return age;
	}


	public void setMoney(double money) {
		this.money = money;
	}

	public void setThumb(int thumb) {
		this.thumb = thumb;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStaff(String staff) {
		this.staff = staff;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
