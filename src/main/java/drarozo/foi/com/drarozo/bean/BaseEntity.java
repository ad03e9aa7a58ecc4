/*
 * Carries a response status code and message, and turns them into toast feedback. isSuccess counts
 * only the exact string "200" as success, while successDeal and failDeal choose which text to show
 * from message, data or a default.
 */
package drarozo.foi.com.drarozo.bean;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

import drarozo.foi.com.drarozo.utils.ToastUtil;

public class BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	
	protected String code;
	
	protected String message;

	public String getStatusCode() {
		return code;
	}

	public void setStatusCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * A non-empty message always wins. With no message, the default success text shows only when
	 * data is also empty, so a non-empty data with no message shows no toast at all.
	 */
	public void successDeal(Context context,String data) {
		if(TextUtils.isEmpty(message)) {
			if(TextUtils.isEmpty(data)) {
				ToastUtil.showToast(context, "操作成功");
			}
		} else {
			ToastUtil.showToast(context, message);
		}
	}
	/**
	 * message is ignored here: a non-empty data is shown, otherwise the default failure text.
	 */
	public void failDeal(Context context,String data){
		
		if(!TextUtils.isEmpty(data)){
			ToastUtil.showToast(context, data);
		}else{
			ToastUtil.showToast(context, "操作失败");
		}
	}
	public boolean isSuccess(){
		return "200".equals(code);
	}
}
