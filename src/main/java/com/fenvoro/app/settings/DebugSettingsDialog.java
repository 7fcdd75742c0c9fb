/*
 * Shows a settings dialog listing four fixed menu entries in a vertical RecyclerView. The theme
 * and window size depend on LemonUtilities.isTablet(): tablets get a centred, wrap-content dialog
 * with 8dp padding, and other devices get a full-screen, slide-up dialog. The layout is inflated
 * and set as content before ButterKnife fills the fields, so the toolbar, list and layout are only
 * usable after that binding.
 */
package com.fenvoro.app.settings;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

import unnamed.MenuItemAdapter;
import unnamed.TabItemClickListener;
import unnamed.ToolbarMenuItem;

public class DebugSettingsDialog extends Dialog {

    @BindView(R.id.toolbar) PuffinToolbar mPuffinToolbar;
    @BindView(R.id.settings_list) RecyclerView mSettingsRecyclerView;
    @BindView(R.id.settings_layout) View mSettingsLayout;

    public DebugSettingsDialog(MultiTabActivity multiTabActivity) {
        // The style must be chosen inline because it is an argument to the superclass constructor,
        // which runs before any other statement.
        super(multiTabActivity, LemonUtilities.isTablet() ? R.style.CenterDialog : R.style.SlideUpDownDialog);

        if (LemonUtilities.isTablet()) {
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        } else {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Inflated with a null parent; the window layout set above decides the dialog's size.
        View v = LayoutInflater.from(multiTabActivity).inflate(R.layout.dialog_debug_settings, null);
        setContentView(v);
        // Binding must follow setContentView; before this the @BindView fields are null.
        ButterKnife.bind(this, v);

        if (LemonUtilities.isTablet()) {
            int paddingSize = LemonUtilities.getDimensionPixelSize(R.dimen.size_8_dp);
            mSettingsLayout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        }

        mPuffinToolbar.setTitle(getContext().getString(R.string.settings));
        // The toolbar's right button gets a TabItemClickListener built with the code 1 and this
        // dialog.
        mPuffinToolbar.setRightButton(new TabItemClickListener(1, this));
        mSettingsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Entries are added in the order they appear in the list; the two null constructor
        // arguments are passed through unchanged.
        MenuItemAdapter menuItemAdapter = new MenuItemAdapter(multiTabActivity, null, null);
        menuItemAdapter.addItem(ToolbarMenuItem.USE_HTTP_TUNNEL);
        menuItemAdapter.addItem(ToolbarMenuItem.FALLBACK_ON_PROXY_ERROR);
        menuItemAdapter.addItem(ToolbarMenuItem.FALLBACK_WITH_HTTP_TUNNEL);
        menuItemAdapter.addItem(ToolbarMenuItem.VIDEO_FILTERING);
        mSettingsRecyclerView.setAdapter(menuItemAdapter);
    }
}
