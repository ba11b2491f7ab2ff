/*
 * Reply type with no typed data: its amounts come from the list field and are read through
 * ListBehavior. Each amount is Parcelable, so it can travel in an Intent or Bundle, and it is
 * shown by its title through TitleBehavior.
 */
package com.dorvavio.smartbike.bean.httpbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvavio.smartbike.bean.behavior.ListBehavior;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Reply of share/api_and/rechargeinfo: the recharge amounts offered, in a top-level "list".
 */
public class RechargeInfoBean extends CommonBean<Object> implements ListBehavior {

    private List<ListBean> list;

    @Override
    public List getList() {
        return list;
    }

    /**
     * One amount in yuan, with an optional note (info) shown under it.
     */
    public static class ListBean implements TitleBehavior, Parcelable {
        private double money;
        private String info;

        public ListBean(double money, String info) {
            this.money = money;
            this.info = info;
        }

        /**
         * The amount as shown, e.g. 10.0 gives "10元" and 0.5 gives "0.5元".
         */
        @Override
        public String getTitle() {
            // The 0.## pattern drops trailing zeros and keeps at most two decimals, e.g. 3.14159
            // gives "3.14元".
            return new DecimalFormat("0.##").format(money) + "元";
        }

        public double getMoney() {
            return money;
        }

        public String getInfo() {
            return info;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, money then info, must match the read order in createFromParcel.
            dest.writeDouble(money);
            dest.writeString(info);
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                // Reads in the same order as writeToParcel; info may be null, since writeString
                // and readString carry null.
                return new ListBean(source.readDouble(), source.readString());
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
