package drarozo.foi.com.drarozo.bean;

/**
 * 报修对象
 */
public class Repair {

	/**
	 * All fields are strings set only by the constructor with no setters, so state cannot be
	 * updated on an instance.
	 */
	private String title; // 标题
	private String content; // 报修内容
	private String name_repair; // 姓名
	private String phone; // 电话
	private String date; // 时间
	/**
	 * Free text; no values are checked here.
	 */
	private String state; // 状态

	/**
	 * 初始化
	 * 
	 * @param title
	 * @param content
	 * @param name_repair
	 * @param phone
	 * @param date
	 * @param state
	 */
	public Repair(String title, String content, String name_repair,
			String phone, String date, String state) {
		this.title = title;
		this.content = content;
		this.name_repair = name_repair;
		this.phone = phone;
		this.date = date;
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getName_repair() {
		return name_repair;
	}

	public String getPhone() {

		return phone;
	}

	public String getDate() {
		return date;
	}

	public String getState() {
		return state;
	}

}
