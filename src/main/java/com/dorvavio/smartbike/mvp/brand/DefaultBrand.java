/*
 * Default brand behaviour that every partner brand inherits. Verification status is derived on
 * each call from the UserinfoBean and TradeinfoBean singletons, so results change as those are
 * refreshed. The list methods build new LinkedLists each time: fixed recharge amounts and report
 * types, profile setting rows, and about rows whose links carry the current brand's owner id.
 */
package com.dorvavio.smartbike.mvp.brand;

import android.content.Context;

import com.dorvavio.smartbike.bean.httpbean.RechargeInfoBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.bean.normal.NumberTitleBean;
import com.dorvavio.smartbike.bean.normal.SettingBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.about.aboutsetting.AboutSettingFragment;
import com.dorvavio.smartbike.mvp.block.userinfo.userinfosetting.UserinfoSettingFragment;
import com.dorvavio.smartbike.util.tools.BundleUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class DefaultBrand extends AppBrand {

    public DefaultBrand(Context context) {
        super(context);
    }

    @Override
    public String getAppPackage() {
        return "com.dorvavio.smartbike";
    }


    /**
     * 认证是否通过
     */
    @Override
    public boolean isVerified() {
        // True only when getStatusCode passes all its checks and returns 1.
        return getStatusCode() == 1;
    }

    /**
     * { 1: '认证通过', 3: '管理员未审核', 4: '身份未认证', 5: '押金未支付', 6: '余额不足' }
     */
    @Override
    public int getStatusCode() {
        // Checks run in fixed order and the first failure wins: admin review, deposit, identity,
        // balance. If trade info requires admin review (check_admin 1) and the user lacks it, 3 is
        // returned even when the deposit is also unpaid; a nonzero trade deposit with
        // deposit_state not 1 gives 5.
        UserinfoBean userinfo = UserinfoBean.getInstance();
        TradeinfoBean tradeinfo = TradeinfoBean.getInstance();
        if (tradeinfo.getData().getCheck_admin() == 1 && userinfo.getData().getCheck_admin() != 1) {
            return 3;
        } else if (tradeinfo.getData().getDeposit() != 0 &&
                userinfo.getData().getDeposit_state() != 1) {
            return 5;
        } else if (userinfo.getData().getCheck_idcard() != 1) {
            return 4;
        } else if (tradeinfo.getData().getBalance() > userinfo.getData().getMoney() + userinfo.getData().getGivemoney()) {
            return 6;
        } else {
            return 1;
        }
    }

    /**
     * 5:押金未支付, 4:身份未认证, 其余返回 2
     */
    @Override
    public int getAuthStep() {
        // Same deposit and identity checks as getStatusCode, without the admin or balance checks;
        // passing both yields 2, not 1.
        UserinfoBean userinfo = UserinfoBean.getInstance();
        TradeinfoBean tradeinfo = TradeinfoBean.getInstance();
        if (tradeinfo.getData().getDeposit() != 0 && userinfo.getData().getDeposit_state() != 1) {
            return 5;
        } else if (userinfo.getData().getCheck_idcard() != 1) {
            return 4;
        } else {
            return 2;
        }
    }

    @Override
    public List getSettings() {
        UserinfoBean userinfo = UserinfoBean.getInstance();

        // Rows in display order: nickname, whose event opens UserinfoSettingFragment with
        // NICKNAME_REQUEST, then phone and real-name rows without events.
        List settings = new LinkedList<>();
        settings.add(new SettingBean("昵称", 6, userinfo.getData().getNickname(), null,
                new FourComponentsEvent(
                        new String[]{UserinfoSettingFragment.class.getName()},
                        UserinfoSettingFragment.NICKNAME_REQUEST,
                        null)));
        settings.add(new SettingBean("绑定手机号", 2, userinfo.getData().getUser_phone(), null, null));
        // Shows the verified text only when check_idcard is exactly 1.
        settings.add(new SettingBean("实名认证", 2, userinfo.getData().getCheck_idcard() == 1 ? "已实名认证" : "未实名认证", null, null));
        return settings;
    }

    @Override
    public List getRechargeList() {
        // Four fixed recharge amounts from 10 to 200, each with a null second argument.
        List rechargeList = new LinkedList<>();
        rechargeList.add(new RechargeInfoBean.ListBean(10.0, null));
        rechargeList.add(new RechargeInfoBean.ListBean(50.0, null));
        rechargeList.add(new RechargeInfoBean.ListBean(100.0, null));
        rechargeList.add(new RechargeInfoBean.ListBean(200.0, null));
        return rechargeList;
    }

    @Override
    public List getAboutItems() {
        // Links take the owner id of AppBrand.current(), not of this instance, so they follow the
        // running app's brand.
        SettingBean agreement = new SettingBean("用户协议", 1, null, null, AppBrand.current().formatUrl("http://www.bikeshare.example/share/app/agreement?ownerid=%d"));
        SettingBean deposit = new SettingBean("押金说明", 1, null, null, AppBrand.current().formatUrl("http://www.bikeshare.example/share/app/deposit?ownerid=%d"));
        // Email and phone rows show getEmail and getPhone values and send AboutSettingFragment
        // their own request codes with a bundle whose "data" entry is null.
        SettingBean email = new SettingBean("电子邮箱", 2, getEmail(), null,
                new FourComponentsEvent(new String[]{AboutSettingFragment.class.getName()},
                        AboutSettingFragment.sendEmailCode,
                        new BundleUtils.BundleBuilder().put("data", (Serializable) null).build()));
        SettingBean phone = new SettingBean("联系电话", 2, getPhone(), null,
                new FourComponentsEvent(new String[]{AboutSettingFragment.class.getName()},
                        AboutSettingFragment.dialPhoneCode,
                        new BundleUtils.BundleBuilder().put("data", (Serializable) null).build()));

        List aboutItems = new LinkedList<>();
        aboutItems.add(agreement);
        aboutItems.add(deposit);
        aboutItems.add(email);
        aboutItems.add(phone);
        return aboutItems;
    }

    @Override
    public List getReportTypes() {
        // Six report types numbered 1 to 6 in display order.
        List types = new LinkedList<>();
        types.add(new NumberTitleBean("私锁私用", 1));
        types.add(new NumberTitleBean("违规停车", 2));
        types.add(new NumberTitleBean("单车故障", 3));
        types.add(new NumberTitleBean("无法开锁", 4));
        types.add(new NumberTitleBean("无法上锁", 5));
        types.add(new NumberTitleBean("其他问题", 6));
        return types;
    }


    @Override
    public double getDeposit() {
        // Read fresh from trade info; getStatusCode treats any nonzero value as a required
        // deposit.
        TradeinfoBean tradeinfo = TradeinfoBean.getInstance();
        return tradeinfo.getData().getDeposit();
    }

    /**
     * Some partner brands override these flags and texts.
     */
    @Override
    public boolean supportsRecharge() {
        return true;
    }

    @Override
    public boolean showsInvite() {
        return true;
    }

    @Override
    public String getDepositNote() {
        return "押金可随时退还，安全秒到账";
    }

    @Override
    public String getInviteText() {
        return "新人注册赠送5次免费骑行机会\n邀请好友,双方各得5次免费骑行机会";
    }
}
