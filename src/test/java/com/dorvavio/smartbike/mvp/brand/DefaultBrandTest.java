/*
 * Runs DefaultBrand's status code, auth step and verified flag over a table of trade settings and
 * user states, set through the two singletons. Each later user row passes one more check than the
 * row before it, so the first check still pending decides the result.
 */
package com.dorvavio.smartbike.mvp.brand;

import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DefaultBrandTest {

    @Test
    public void firstPendingCheckWinsInTheBrandsOrder() {
        // The constructor argument is not read by these three calls.
        DefaultBrand brand = new DefaultBrand(null);
        // asks demands admin check and a deposit of 99; asksLess demands neither, and both set
        // balance 5.
        String asks = "check_admin:1,deposit:99,balance:5", asksLess = "check_admin:0,deposit:0,balance:5";
        // trade settings, user, status code, auth step
        String[][] cases = {
                {asks, "check_admin:0,deposit_state:0,check_idcard:0,money:3,givemoney:1", "3", "5"},
                {asks, "check_admin:1,deposit_state:0,check_idcard:0,money:3,givemoney:1", "5", "5"},
                {asks, "check_admin:1,deposit_state:1,check_idcard:0,money:3,givemoney:1", "4", "4"},
                {asks, "check_admin:1,deposit_state:1,check_idcard:1,money:3,givemoney:1", "6", "2"},
                {asks, "check_admin:1,deposit_state:1,check_idcard:1,money:3,givemoney:2", "1", "2"},
                {asksLess, "check_admin:0,deposit_state:0,check_idcard:0", "4", "4"}};
        for (String[] c : cases) {
            // Gson parses these unquoted names because fromJson(String) reads leniently.
            TradeinfoBean.setInstance(new Gson().fromJson("{data:{" + c[0] + "}}", TradeinfoBean.class));
            UserinfoBean.setInstance(new Gson().fromJson("{data:{" + c[1] + "}}", UserinfoBean.class));
            // The user row is the assert message, so a failure names the case that broke.
            assertEquals(c[1], Integer.parseInt(c[2]), brand.getStatusCode());
            assertEquals(c[1], Integer.parseInt(c[3]), brand.getAuthStep());
            // Only status code 1 counts as verified.
            assertEquals(c[1], c[2].equals("1"), brand.isVerified());
        }
        // Both singletons are cleared so the next test does not see this test's user.
        TradeinfoBean.setInstance(null);
        UserinfoBean.setInstance(null);
    }
}
