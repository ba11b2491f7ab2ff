/*
 * View contract for the text block: the title-view calls plus one call that shows a TxtBean.
 */
package com.dorvavio.smartbike.mvp.block.common.text;

import com.dorvavio.smartbike.base.base.TitleView;
import com.dorvavio.smartbike.bean.normal.TxtBean;

public interface TextBlockView extends TitleView {

   // 显示文本
   void showText(TxtBean textBean);
}
