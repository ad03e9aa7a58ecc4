/*
 * Describes one repair order as read from a response: a DataBean with text fields for the order,
 * its handler and its charges, plus lists of photos and billed materials. ImgBean and GoodsBean
 * sit in RepairInfo itself, beside DataBean, so other code such as CardListAdapter names them
 * RepairInfo.GoodsBean. The class has only getters, so every field keeps its response value.
 */
package drarozo.foi.com.drarozo.bean.repair;

import java.util.List;

/**
 * Repair order details: {code, message, data: {id, title, describe, create_time, order_status,
 * staff, staff_phone, repair_balance, goods_balance, message1, star, img: [{img}],
 * goods: [{goods_name, goods_price, number}]}}. img paths are relative to the server's /wuye/.
 */
public class RepairInfo {

    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String describe;
        private String create_time;
        /**
         * Status, star rating and both balances are strings, so comparing or summing them needs
         * parsing.
         */
        private String order_status;
        private String staff;
        private String staff_phone;
        private String repair_balance;
        private String goods_balance;
        private String message1;
        private String star;
        /**
         * A field missing from the response stays null, so callers of these list getters must
         * handle null as well as empty.
         */
        private List<ImgBean> img;
        private List<GoodsBean> goods;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getStaff() {
            return staff;
        }

        public String getStaff_phone() {
            return staff_phone;
        }

        public String getRepair_balance() {
            return repair_balance;
        }

        public String getGoods_balance() {
            return goods_balance;
        }

        public String getMessage1() {
            return message1;
        }

        public String getStar() {
            return star;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }
    }

    public static class ImgBean {
        private String img;

        public String getImg() {
            return img;
        }
    }

    /**
     * A material billed on the repair.
     */
    public static class GoodsBean {
        /**
         * All three values stay strings and are shown as they are; the price is not multiplied by
         * number here.
         */
        private String goods_name;
        private String goods_price;
        private String number;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getNumber() {
            return number;
        }
    }
}
