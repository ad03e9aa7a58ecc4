/*
 * Plain holder for one promotional item, with every price and count kept as a String. The two
 * constructors fill different fields: the first sets the id, description, VIP price, total and the
 * String imagePath, and the second sets the int imgPath instead, leaving the other fields null and
 * imgPath at zero.
 */
package drarozo.foi.com.drarozo.bean;

public class CuXiao {
	private String name;
	private String describle;
	private String activityPrice;
	private String price;
	private String vipPrice;
	private String totle;
	private String saleNumber;
	private String imagePath;
	/**
	 * Set only by the second constructor or setImgPath, so it stays 0 for items built with the
	 * first constructor.
	 */
	private int imgPath;

	private String id;

	/**
	 * The arguments come in the order price, vipPrice, activityPrice, which differs from the field
	 * order. Callers passing positional values must follow this order, since the String types will
	 * not catch a swap.
	 */
	public CuXiao(String id, String name, String describle, String price,
			String vipPrice, String activityPrice, String totle,
			String saleNumber, String imagePath) {
		this.id = id;
		this.name = name;
		this.describle = describle;
		this.price = price;
		this.vipPrice = vipPrice;
		this.activityPrice = activityPrice;
		this.totle = totle;
		this.saleNumber = saleNumber;
		this.imagePath = imagePath;
	}

	/**
	 * id, describle, vipPrice, totle and imagePath stay null here, so readers of these getters
	 * must handle null for items built this way.
	 */
	public CuXiao(String name, String price, String activityPrice,
			int imgPath, String saleNumber) {
		this.name = name;
		this.price = price;
		this.activityPrice = activityPrice;
		this.imgPath = imgPath;
		this.saleNumber = saleNumber;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescrible() {
		return describle;
	}

	public void setDescrible(String describle) {
		this.describle = describle;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(String vipPrice) {
		this.vipPrice = vipPrice;
	}

	public String getActivityPrice() {
		return activityPrice;
	}

	public void setActivityPrice(String activityPrice) {
		this.activityPrice = activityPrice;
	}

	public String getTotle() {
		return totle;
	}

	public void setTotle(String totle) {
		this.totle = totle;
	}

	public String getSaleNumber() {
		return saleNumber;
	}

	public void setSaleNumber(String saleNumber) {
		this.saleNumber = saleNumber;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public int getImgPath() {
		return imgPath;
	}

	public void setImgPath(int imgPath) {
		this.imgPath = imgPath;
	}

}
