/*
 * Builds a fresh set of header values on every call to updateInstance, from the logged-in user if
 * there is one and the current clock. Nothing is cached, so each request can ask for new values.
 */
package com.dorvavio.smartbike.bean.instance;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Values of the userid, timestamp and sign headers sent with every request.
 * sign = lower-case hex MD5 of user_id + timestamp + token, e.g. "12" + "1500000000" + "abc";
 * when nobody is logged in, user_id is 0 and the token is "".
 */
public class BaseHttpHeaderBean {

    private int user_id;
    private long timestamp;
    private String sign;

    /**
     * Renews the values for the current user and time.
     */
    public static BaseHttpHeaderBean updateInstance() {
        BaseHttpHeaderBean bean = new BaseHttpHeaderBean();
        UserinfoBean userinfo = UserinfoBean.getInstance();
        String token = "";
        if (userinfo != null) {
            bean.user_id = userinfo.getData().getUser_id();
            token = userinfo.getData().getToken();
        }
        // Seconds, not milliseconds: e.g. 1500000000123 ms becomes 1500000000.
        bean.timestamp = System.currentTimeMillis() / 1000;
        // The empty string makes the expression string concatenation, so user_id and timestamp are
        // joined as text rather than added as numbers.
        bean.sign = md5(bean.user_id + "" + bean.timestamp + token);
        return bean;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the digest positive, and %032x puts back the leading zeros that
            // BigInteger drops, so the result is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so this wrap only turns the checked
            // exceptions into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public int getUser_id() {
        return user_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
