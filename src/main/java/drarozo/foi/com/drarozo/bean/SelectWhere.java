/*
 * Holds the choices offered when publishing a house, read from a response as three lists of
 * id/name pairs under data. The bean classes have no setters, and their fields are filled from the
 * response. Each toString returns the display name, so an adapter can show the bean directly,
 * while getId gives the value to send back.
 */
package drarozo.foi.com.drarozo.bean;

import java.util.List;

/**
 * House publishing choices: {code, message, data: {housetype: [{id, type_name}],
 * position: [{id, position}], houseuse: [{id, text}]}}. Spinners show toString().
 */
public class SelectWhere {

    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A list absent from the response leaves its field null, so its getter returns null rather
     * than an empty list.
     */
    public static class DataBean {
        private List<HousetypeBean> housetype;
        private List<PositionBean> position;
        private List<HouseuseBean> houseuse;

        public List<HousetypeBean> getHousetype() {
            return housetype;
        }

        public List<PositionBean> getPosition() {
            return position;
        }

        public List<HouseuseBean> getHouseuse() {
            return houseuse;
        }

        public static class HousetypeBean {
            private String id;
            private String type_name;

            public String getId() {
                return id;
            }

            @Override
            public String toString() {
                return type_name;
            }
        }

        public static class PositionBean {
            private String id;
            private String position;

            public String getId() {
                return id;
            }

            @Override
            public String toString() {
                return position;
            }
        }

        public static class HouseuseBean {
            private String id;
            private String text;

            public String getId() {
                return id;
            }

            @Override
            public String toString() {
                return text;
            }
        }
    }
}
