/*
 * Read-only record of one second-hand listing. The constructor sets all seven String fields once,
 * and since there are no setters the getters always return those constructor values.
 */
package drarozo.foi.com.drarozo.bean;

/**
 * 二手对象
 */
public class Flea {

	private String name;
	private String phone;
	private String date;
	private String picPath;
	/**
	 * The price is a String, so this class neither parses nor checks it as a number.
	 */
	private String money;
	private String title;
	private String content;

	/**
	 * 初始化
	 * 
	 * @param name
	 * @param phone
	 * @param date
	 * @param picPath
	 * @param money
	 * @param title
	 * @param content
	 */
	public Flea(String name, String phone, String date, String picPath,
			String money, String title, String content) {
		// Each argument is stored without checks, so null values pass straight through to the
		// getters.
		this.name = name;
		this.phone = phone;
		this.date = date;
		this.picPath = picPath;
		this.money = money;
		this.title = title;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getDate() {
		return date;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getMoney() {
		return money;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

}
