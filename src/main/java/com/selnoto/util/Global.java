/*
 * String constants used as keys for values passed between components, grouped in the nested
 * PUBLIC_INTENT_KEY class. Sender and reader must use the same constant, because lookups match the
 * exact key text, case included. The keys are all distinct, so values stored under different
 * constants never overwrite one another.
 */
package com.selnoto.util;

public class Global {
    /**
     * A final inner class whose members are compile-time String constants. They are read as
     * Global.PUBLIC_INTENT_KEY.NAME with no instance of either class.
     */
    public final class PUBLIC_INTENT_KEY {

        public static final String LIST_STRING = "liststring";
        /** vedio tiem out */
        public static final String RECORDINGTIMEOUT = "recordingTimeout";

        public static final String INT = "int";

        /**
         * POSITION and POS are separate keys, "position" and "pos". A value written under one is
         * not found under the other.
         */
        public static final String POSITION = "position";

        public static final String POS = "pos";

        public static final String INTENT_LEVEL = "level";

        public static final String INTENT_HOUR = "hour";

        public static final String LAT = "lat";

        public static final String LON = "lon";

        public static final String SEARCH_TYPE = "searchType";

        public static final String BILL_NO = "billno";
        public static final String CAMERA_TYPE = "camera_type";

        public static final String ISREGISTER = "isRegister";

        public static final String REQUEST_KEY = "request_key";

        public static final String REQUEST_DATA = "request_data";

        public static final String TYPE = "type";

        /**
         * VEDIO, PHOTO, MINI and MARK hold the plain strings "vedio", "photo", "mini" and "mark".
         * The "vedio" spelling must be matched exactly wherever it is compared.
         */
        public static final String VEDIO = "vedio";

        public static final String PHOTO = "photo";

        public static final String MINI = "mini";

        public static final String MARK = "mark";

        public static final String MERCHANT = "isMerchant";

        public static final String ISEDIT = "isEdit";

        public static final String MERCHANTNO = "merchantno";

        /**
         * Unlike most keys here, SHOPNO, GROUP_ID, GROUP_INFO, FRIEND_INFO and AT keep upper-case
         * letters. Matching is exact, so "ShopNo" and "shopno" are different keys.
         */
        public static final String SHOPNO = "ShopNo";

        public static final String OBJECT = "object";

        /**
         * The numbered variants OBJECT2, STRING2 and FLAG2 give a second, distinct key for another
         * value of the same kind.
         */
        public static final String OBJECT2 = "object2";

        public static final String STRING = "string";

        public static final String STRING2 = "string2";

        public static final String AT = "AT";

        public static final String NAME = "name";

        public static final String CHAT_TYPE = "chatType";

        public static final String GROUP_ID = "GroupId";

        public static final String GROUP_INFO = "GroupInfo";

        public static final String FRIEND_INFO = "FriendInfo";

        public static final String KEY = "key";

        public static final String FLAG = "flag";
        public static final String FLAG2 = "flag2";

        public static final String HASC = "hasc";

        public static final String FISH_LATIN = "fishlatin";

        public static final String AVATAR = "avatar";

        public static final String DATA = "data";

        public static final String ISLOCAL = "islocal";

        public static final String ID = "id";

        public static final String PLATTIME = "plattime";

        public static final String USERNO = "userno";

        public static final String TITLE = "title";

        /** input minDuration **/
        public static final String vedioMinDuration = "vedioMinDuration";

        /** input maxDuration **/
        public static final String vedioMaxDuration = "vedioMaxDuration";

        /**
         * The two duration constants above are named in lower camel case, unlike the rest. Their
         * key text equals the field name.
         */
        public static final String SELECTED = "selected";

        public static final String URL = "url";

        /**
         * state flag
         */
        public static final String STATE = "state";
        public static final String ISBACK = "isback";

        /**
         * province city
         */
        public static final String REGION_PROVINCE = "province";
        public static final String REGION_CITY = "city";
        /**
         * loadsize maxsize
         */
        public static final String LOADSIZE = "loadsize";
        public static final String MAXSIZE = "maxsize";
    }
}
