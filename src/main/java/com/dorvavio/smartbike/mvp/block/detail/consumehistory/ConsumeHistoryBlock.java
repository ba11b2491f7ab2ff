/*
 * Consumption history list shown inside a parent view and built on the shared refresh-and-load
 * list base. Beyond the base, it supplies a vertical linear layout, an empty-state view and its
 * own title. It also starts loading by itself once loadData runs.
 */
package com.dorvavio.smartbike.mvp.block.detail.consumehistory;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadView;

public class ConsumeHistoryBlock extends BaseRefreshLoadView<ConsumeHistoryPresenter> implements ConsumeHistoryView {

   public ConsumeHistoryBlock(Context context, ConsumeHistoryPresenter presenter, View parentView) {
      super(context, presenter, parentView);
   }


   @Override
   public void loadData() {
      // The base setup runs first. Auto load-more is then turned on and a refresh starts at once,
      // so the list fills without a pull.
      super.loadData();
      refreshLayout.setAutoLoadMore(true);
      refreshLayout.autoRefresh();
   }


   @Override
   protected RecyclerView.LayoutManager createLayoutManager() {
      return new LinearLayoutManager(context);
   }


   @Override
   protected View createEmptyView() {

      View view = inflater.inflate(R.layout.layout_empty, recyclerView, false);
      ImageView noImageView = view.findViewById(R.id.iv_empty);
      noImageView.setImageResource(R.mipmap.ic_no_normal);
      return view;
   }


   @Override
   public String getTitle() {
      return "消费明细";
   }
}
