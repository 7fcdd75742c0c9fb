/*
 * Handles the two menu buttons whose effect reaches beyond FlashMoreMenu: action 0 toggles camera
 * mirroring and any other value exits the theater. It reads and writes the menu's public flags and
 * filters directly, and reaches the app through the container's MainView delegate.
 */
package com.fenvoro.flashtheater;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenvoro.app.MainView;

import unnamed.EventBus;
import unnamed.MirrorCameraEvent;

public final class FlashMoreMenuButtonListener implements View.OnClickListener {
    // 0: mirror camera, anything else: exit
    public final int action;
    public final FlashMoreMenu menu;

    public FlashMoreMenuButtonListener(FlashMoreMenu menu, int action) {
        this.action = action;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Mirror does nothing until the menu has a container. Once it has one, the flag and
            // tint toggle even while the delegate is null; the MirrorCameraEvent is posted only
            // when the delegate exists.
            case 0: {
                if (menu.container != null) {
                    MainView flashDelegate = ((FlashTheaterViewContainer) menu.container).delegate;
                    if (flashDelegate != null) {
                        EventBus eventBus = EventBus.get(((MainView) flashDelegate).getContext());
                        MirrorCameraEvent event = new MirrorCameraEvent();
                        eventBus.post(event);
                    }

                    menu.mirrored = !menu.mirrored;
                    Drawable bg = menu.mirrorCameraButton.getBackground();
                    if (menu.mirrored) {
                        bg.setColorFilter(menu.highlightFilter);
                    } else {
                        bg.setColorFilter(menu.normalFilter);
                    }
                }
                break;
            }

            // Exit dismisses the theater through the delegate when one is reachable. It then
            // always resets the five toggle flags and their tints to off, whether or not the
            // dismissal ran; compactLayout is left alone and no ToolbarActions are posted for the
            // reset.
            default: {
                if (menu.container != null) {
                    MainView delegate = ((FlashTheaterViewContainer) menu.container).delegate;
                    if (delegate != null) {
                        ((MainView) delegate).dismissFlashTheater();
                    }
                }

                menu.keyboardEnabled = false;
                menu.flipped = false;
                menu.mouseEnabled = false;
                menu.gamepadEnabled = false;
                menu.mirrored = false;

                Drawable bg = menu.gamepadButton.getBackground();
                bg.setColorFilter(menu.normalFilter);
                bg = menu.keyboardButton.getBackground();
                bg.setColorFilter(menu.normalFilter);
                bg = menu.mouseButton.getBackground();
                bg.setColorFilter(menu.normalFilter);
                bg = menu.flipCameraButton.getBackground();
                bg.setColorFilter(menu.normalFilter);
                bg = menu.mirrorCameraButton.getBackground();
                bg.setColorFilter(menu.normalFilter);
                break;
            }
        }
    }
}
