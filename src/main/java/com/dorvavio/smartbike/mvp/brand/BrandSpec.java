/*
 * Per-brand contract: the package name used for matching, verification state, deposit, recharge
 * and invite options, and untyped lists for settings, recharge amounts, about entries and report
 * types.
 */
package com.dorvavio.smartbike.mvp.brand;

import java.util.List;

public interface BrandSpec {

    String getAppPackage();

    boolean isVerified();

    int getStatusCode();

    int getAuthStep();

    double getDeposit();

    boolean supportsRecharge();

    boolean showsInvite();

    String getDepositNote();

    String getInviteText();

    List getSettings();

    List getRechargeList();

    List getAboutItems();

    List getReportTypes();

}
