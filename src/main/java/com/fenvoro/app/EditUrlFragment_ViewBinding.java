/*
 * Finds each @BindView view of EditUrlFragment in the inflated root by id and assigns it to the
 * matching field. The required lookups fail with the field's name when an id is absent or, for
 * typed fields, when the view has another class. The fragment's methods dereference these fields,
 * so binding has to come first. mVoiceBtn is bound here even when no speech activity exists;
 * setupViews later hides and nulls it.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.puffinCloudBrowser.R;

import butterknife.internal.Utils;

public class EditUrlFragment_ViewBinding implements Unbinder {
    /**
     * Plain View fields accept whatever view the id names, while the TextView and UrlEditText
     * fields are type-checked.
     */
    public EditUrlFragment_ViewBinding(EditUrlFragment editUrlFragment, View view) {
        editUrlFragment.mEditText 		  	  = (UrlEditText) Utils.findRequiredViewAsType(view, R.id.edittext, "field 'mEditText'", UrlEditText.class);
        editUrlFragment.mContentView 		  = Utils.findRequiredView(view, R.id.contentView, "field 'mContentView'");
        editUrlFragment.mToolBar  			  = Utils.findRequiredView(view, R.id.toolbar, "field 'mToolBar'");
        editUrlFragment.mCopyPasteToolBar  	  = Utils.findRequiredView(view, R.id.copy_paste_tool_bar, "field 'mCopyPasteToolBar'");
        editUrlFragment.mCopyPastebuttonList  = Utils.findRequiredView(view, R.id.copy_paste_button_list, "field 'mCopyPastebuttonList'");
        editUrlFragment.mSelectAllBtn 		  = (TextView) Utils.findRequiredViewAsType(view, R.id.selectAllBtn, "field 'mSelectAllBtn'", TextView.class);
		editUrlFragment.mPasteBtn 			  = (TextView) Utils.findRequiredViewAsType(view, R.id.pasteBtn, "field 'mPasteBtn'", TextView.class);
		editUrlFragment.mCutBtn 		      = (TextView) Utils.findRequiredViewAsType(view, R.id.cutBtn, "field 'mCutBtn'", TextView.class);
		editUrlFragment.mCopyBtn 			  = (TextView) Utils.findRequiredViewAsType(view, R.id.copyBtn, "field 'mCopyBtn'", TextView.class);
		editUrlFragment.mRevertBtn 			  = (TextView) Utils.findRequiredViewAsType(view, R.id.revertBtn, "field 'mRevertBtn'", TextView.class);
		editUrlFragment.mDismissBtn 		  = (TextView) Utils.findRequiredViewAsType(view, R.id.dismissBtn, "field 'mDismissBtn'", TextView.class);
		editUrlFragment.mClearBtn 			  = Utils.findRequiredView(view, R.id.clearBtn, "field 'mClearBtn'");
		editUrlFragment.mVoiceBtn  			  = Utils.findRequiredView(view, R.id.voiceBtn, "field 'mVoiceBtn'");
		editUrlFragment.mQrCodeBtn  		  = Utils.findRequiredView(view, R.id.qrcode_icon, "field 'mQrCodeBtn'");
    }

    /**
     * Empty, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
