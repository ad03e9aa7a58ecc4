/*
 * Read-only notice holding an id, title, content and date, all set once in the constructor and
 * exposed through getters with the m-prefixed names.
 */
package drarozo.foi.com.drarozo.bean;

/**
 * 通知信息
 */
public class Notice {
	private String mTitle;    //标题
	private String mContent;  //内容
	private String mDate;     //时间
	private String id;        //id

	/**
	 * id is the first argument even though its field is declared last.
	 */
	public Notice(String id,String mTitle, String mContent, String mDate) {
		this.mTitle = mTitle;
		this.mContent = mContent;
		this.mDate = mDate;
		this.id = id;
	}

	public String getmTitle() {
		return mTitle;
	}

	public String getmContent() {
		return mContent;
	}

	public String getmDate() {
		return mDate;
	}

	public String getId() {
		return id;
	}
}
