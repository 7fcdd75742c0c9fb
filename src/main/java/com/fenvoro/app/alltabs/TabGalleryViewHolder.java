package com.fenvoro.app.alltabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Views of one tab cell, filled in by TabGalleryViewHolder_ViewBinding after inflation.
 */
public class TabGalleryViewHolder extends RecyclerView.ViewHolder {

   @BindView
   ImageView imageView;

   @BindView
   View closeSingleTabBtn;

   @BindView
   TextView text;

   @BindView
   View mRoot;

   public TabGalleryViewHolder(View itemView) {
      super(itemView);
   }
}
