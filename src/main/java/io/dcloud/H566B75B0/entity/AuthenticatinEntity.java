package io.dcloud.H566B75B0.entity;

import java.io.Serializable;

/**
 * Answer of details (GET, POST and PATCH): the user's certification. data is null while nothing
 * was submitted. province, city and area are region ids, qtype an index into the company types,
 * six the gender text ("男" or "女"). Serializable because it travels in an Intent.
 */
public class AuthenticatinEntity implements Serializable {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String real_name;
        private String six;
        private int province;
        private int city;
        private int area;
        private String ID_card;
        private String pic;
        private String photo;
        private String photo_b;
        private String qname;
        private int qtype;
        private String qphoto;

        public String getName() {
            return name;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getSix() {
            return six;
        }

        public int getProvince() {
            return province;
        }

        public int getCity() {
            return city;
        }

        public int getArea() {
            return area;
        }

        public String getID_card() {
            return ID_card;
        }

        public String getPic() {
            return pic;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPhoto_b() {
            return photo_b;
        }

        public String getQname() {
            return qname;
        }

        public int getQtype() {
            return qtype;
        }

        public String getQphoto() {
            return qphoto;
        }
    }
}
