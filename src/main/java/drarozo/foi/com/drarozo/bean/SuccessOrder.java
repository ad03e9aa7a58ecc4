/*
 * Models the answer after an order is paid: an order number, the delivery addresses, and the
 * bought products with their images. Only DataBean and its nested types are Serializable, so the
 * data part, not this root, can be put into an Intent and read on another screen.
 */
package drarozo.foi.com.drarozo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paid order answer: {code, message, data: {ordernum, address: [{username, phone, address}],
 * product: [{goods_name, price, buy_number, img: [{goods_img}]}]}}. DataBean travels in an intent.
 */
public class SuccessOrder {

    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Java serialization walks the whole object graph, so every nested type and list element must
     * stay Serializable, or writing throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String ordernum;
        private List<AddressBean> address;
        private List<ProductBean> product;

        public String getOrdernum() {
            return ordernum;
        }

        public List<AddressBean> getAddress() {
            return address;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public static class AddressBean implements Serializable {
            private String username;
            private String phone;
            private String address;

            public String getUsername() {
                return username;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class ProductBean implements Serializable {
            private String goods_name;
            /**
             * Price and quantity arrive as strings, so any sum needs parsing first.
             */
            private String price;
            private String buy_number;
            /**
             * A product can carry several images, each wrapped in an ImgBean holding one goods_img
             * string.
             */
            private List<ImgBean> img;

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }

            public String getBuy_number() {
                return buy_number;
            }

            public List<ImgBean> getImg() {
                return img;
            }

            public static class ImgBean implements Serializable {
                private String goods_img;

                public String getGoods_img() {
                    return goods_img;
                }
            }
        }
    }
}
