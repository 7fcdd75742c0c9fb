/*
 * Holds the views of one tab cell: the screenshot, the close button, the title and the clickable
 * root; TabGalleryAdapter fills these fields with ButterKnife.bind right after construction.
 */
package com.fenvoro.app.alltabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvoro.puffinCloudBrowser.R;

public class TabGalleryViewHolder extends RecyclerView.ViewHolder {

   @BindView(R.id.screenShot)
   ImageView imageView;

   @BindView(R.id.closeSingleTabBtn)
   View closeSingleTabBtn;

   @BindView(R.id.text)
   TextView text;

   @BindView(R.id.root)
   View mRoot;

   public TabGalleryViewHolder(View itemView) {
      super(itemView);
   }
}
