/*
 * Credit screen view contract: the title and refresh-view calls, plus showCredit to put the score
 * from a UserinfoBean on screen.
 */
package com.dorvavio.smartbike.mvp.block.credit.credit;

import com.dorvavio.smartbike.base.base.TitleView;
import com.dorvavio.smartbike.base.baserefreshload.RefreshView;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;

public interface CreditView extends TitleView, RefreshView {

   // 显示信用分
   void showCredit(UserinfoBean userinfoBean);
}
