/*
 * Describes a person's profile: picture, name, phone, birthday and an authentication flag, a
 * housekeep contact with name, picture and phone, an RYtoken, an owner id and a village with its
 * id. Two getter styles sit side by side: the capitalised ones above getRYtoken return the raw
 * field and may give null, while getRYtoken and the lowercase ones below give an empty string
 * instead. A caller switching between styles must keep this difference in mind.
 */
package drarozo.foi.com.drarozo.bean.login;

import java.io.Serializable;

	public class Owner implements Serializable{
		private String user_img;//"user_img": "头像",
		private String username;//"username": "名字",
		private String phone;//"phone": "手机号码",
		private String housekeep_img;//"housekeep_img": "管家的头像",
		private String housekeep_name;//"housekeep_name": "管家名字",
        private String owner_id;
        private String village;
		private String RYtoken;
        private String village_id;
		private String housekeep;//"housekeep": "管家的手机号码"
        /**
         * Kept as a string, so a check on it compares text rather than a boolean.
         */
        private String is_authentication;//"is_authentication": "是否认证"
        private String birthday_time;//"birthday_time": "生日时间",

		/**
		 * This getter and those down to getUsername return the field as is, so an unset value
		 * comes back null.
		 */
		public String getBirthday_time() {
			return birthday_time;
		}

		public void setBirthday_time(String birthday_time) {
			this.birthday_time = birthday_time;
		}

		public String getIs_authentication() {
			return is_authentication;
		}

		public void setIs_authentication(String is_authentication) {
			this.is_authentication = is_authentication;
		}

		public String getHousekeep_name() {
			return housekeep_name;
		}

		public void setHousekeep_name(String housekeep_name) {
			this.housekeep_name = housekeep_name;
		}

		public String getHousekeep_img() {
			return housekeep_img;
		}

		public void setHousekeep_img(String housekeep_img) {
			this.housekeep_img = housekeep_img;
		}

		public String getHousekeep() {
			return housekeep;
		}

		public void setHousekeep(String housekeep) {
			this.housekeep = housekeep;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getUser_img() {
			return user_img;
		}

		public void setUser_img(String user_img) {
			this.user_img = user_img;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
			
		}

		/**
		 * This getter and every one after it maps null to an empty string.
		 */
		public String getRYtoken() {
			return RYtoken == null ? "" : RYtoken;
		}

		public void setRYtoken(String RYtoken) {
			this.RYtoken = RYtoken;
		}

		public String getowner_id() {
			return owner_id == null ? "" : owner_id;
		}

		public void setowner_id(String owner_id) {
			this.owner_id = owner_id;
		}

		public String getvillage() {
			return village == null ? "" : village;
		}

		public void setvillage(String village) {
			this.village = village;
		}

		public String getvillage_id() {
			return village_id == null ? "" : village_id;
		}

		public void setvillage_id(String village_id) {
			this.village_id = village_id;
		}
	}
