/*
 * Draws a font icon with a filled badge circle over it when any notification key it watches is not
 * yet set to true in the notification preferences. The keys come from a string-array attribute
 * plus an optional model string, and the badge corner, color, radius and offsets are read once
 * from styled attributes in the constructor. onSizeChanged records the size that getBadgeOffset
 * uses to place the circle, and clearNotification clears the keys and redraws.
 */
package com.fenvoro.app.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvoro.puffinCloudBrowser.R;
import com.shamanland.fonticon.FontIconView;

import unnamed.BadgeClickListener;
import unnamed.ConstantUtils;
import unnamed.NotificationAttrs;
import unnamed.NotificationPreferences;
import unnamed.StringUtils;

public class NotificationBindedFontIconView extends FontIconView {

    public static final int DEFAULT_BADGE_MODE = 0;

    public final Paint badgePaint;
    /**
     * Preference keys to watch, from the string-array resource attribute; null when none is set.
     */
    public final String[] keys;
    /**
     * When false, clearNotification does nothing.
     */
    public final boolean clearable;
    public final float badgeRadius;
    public final float badgeOffsetX;
    public final float badgeOffsetY;
    public final NotificationPreferences prefs;

    /**
     * The mode whose ordinal matched the mode attribute; getBadgeOffset maps that ordinal to a
     * corner.
     */
    public final int badgeType;

    /**
     * Zero until the first onSizeChanged, so a right or bottom badge drawn before then gets a
     * negative centre.
     */
    public int viewWidth;
    public int viewHeight;

    public String modelString;

    public NotificationBindedFontIconView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.NotificationBindedFontIconView);
    }

    public NotificationBindedFontIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int badgeColor;

        int notificationModeInt = DEFAULT_BADGE_MODE;

        // Attributes are read by their index in NotificationAttrs.STYLEABLE, falling back to the
        // NotificationBindedFontIconView style.
        TypedArray cardType = context.getTheme().obtainStyledAttributes(attrs, NotificationAttrs.STYLEABLE, defStyleAttr, R.style.NotificationBindedFontIconView);

        try {
            modelString = cardType.getString(6);

            int notificationId = cardType.getResourceId(7, 0);
            if (notificationId != 0) {
                String[] itemDef = cardType.getResources().getStringArray(notificationId);
                keys = itemDef;
            } else {
                keys = null;
            }

            clearable = cardType.getBoolean(5, false);

            notificationModeInt = cardType.getInt(3, DEFAULT_BADGE_MODE);

            int notificationType = 0;
            boolean found = false;
            // Finds the candidate mode whose ordinal equals the attribute value; a value with no
            // match throws instead of picking a default corner.
            for (int mode : ConstantUtils.copyPrefix(4)) {
                if (ConstantUtils.toOrdinal(mode) == notificationModeInt) {
                    notificationType = mode;
                    found = true;
                    break;
                }
            }

            if (!found) {
                throw new IllegalArgumentException("Invalid parameter:" + notificationModeInt);
            }

            badgeType = notificationType;
            // Defaults are opaque red, a radius of 20 and offsets of 4, all used as pixels.
            badgeColor = cardType.getColor(0, 0xFFFF0000);
            badgeRadius = cardType.getDimension(4, 20);
            badgeOffsetX = cardType.getDimension(1, 4);
            badgeOffsetY = cardType.getDimension(2, 4);

        } finally {
            // Runs even when the mode check throws, so the TypedArray is always recycled.
            cardType.recycle();
        }

        badgePaint = new Paint();
        badgePaint.setAntiAlias(true);
        badgePaint.setColor(badgeColor);

        prefs = new NotificationPreferences(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The badge is drawn after the icon so it sits on top.
        super.onDraw(canvas);

        boolean showDot = false;

        if (keys != null && keys.length > 0) {
            NotificationPreferences notificationPreferences = prefs;
            String[] keys1 = keys;
            int length = keys1.length;
            int i = 0;

            while (true) {
                if (i >= length) {
                    break;
                }

                String key = NotificationPreferences.toPrefKey(keys1[i]);
                // A missing preference reads as false, so a key never written shows the dot; a
                // null preference key is skipped, and the loop stops at the first key that needs a
                // dot.
                showDot = key != null && !((SharedPreferences) notificationPreferences.preferences).getBoolean(key, false);
                if (showDot) {
                    break;
                }

                i++;
            }
        }

        // the model string is stored under an "NG:" prefixed key
        if (!showDot && !StringUtils.isEmpty(this.modelString)) {
            String key = NotificationPreferences.toPrefKey("NG:" + modelString);
            showDot = key != null && !((SharedPreferences) prefs.preferences).getBoolean(key, false);
        }

        if (showDot) {
            PointF badgeOffset = getBadgeOffset();
            canvas.drawCircle(badgeOffset.x, badgeOffset.y, badgeRadius, this.badgePaint);
        }
    }

    private PointF getBadgeOffset() {

        float badgeX;
        float badgeY;

        // The ordinal picks the corner, and unknown ordinals fall back to top-left. Right and
        // bottom subtract the offset and the radius for the circle centre: at width 100, offset 4
        // and radius 10, the right centre is 86 and the left centre is 14.
        int ordinal = ConstantUtils.toOrdinal(badgeType);

        if (ordinal == 3) {
            // right bottom
            badgeX = viewWidth - this.badgeOffsetX - this.badgeRadius;
            badgeY = viewHeight - this.badgeOffsetY - this.badgeRadius;
        } else if (ordinal == 1) {
            // right top
            badgeX = viewWidth - this.badgeOffsetX - this.badgeRadius;
            badgeY = this.badgeOffsetY + this.badgeRadius;
        } else if (ordinal == 0) {
            // left top
            badgeX = this.badgeOffsetX + this.badgeRadius;
            badgeY = this.badgeOffsetY + this.badgeRadius;
        } else if (ordinal == 2) {
            // left bottom
            badgeX = this.badgeOffsetX + this.badgeRadius;
            badgeY = viewHeight - this.badgeOffsetY - this.badgeRadius;
        } else {
            badgeX = this.badgeOffsetX + this.badgeRadius;
            badgeY = this.badgeOffsetY + this.badgeRadius;
        }

        return new PointF(badgeX, badgeY);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Clears the same keys onDraw checks, including the prefixed model string key, then
     * invalidates so onDraw reads the preferences again.
     */
    public final void clearNotification() {
        if (clearable) {
            if (keys != null) {
                for (String key : keys) {
                    prefs.clearKey(key);
                }
            }
            if (modelString != null) {
                prefs.clearKey("NG:".concat(modelString));
            }
            invalidate();
        }
    }

    public void setModelStringId(Integer modelStringId) {
        // A null id leaves the current model string unchanged.
        if (modelStringId != null) {
            modelString = getContext().getString(modelStringId);
            invalidate();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Every listener, null included, is wrapped together with this view in a
        // BadgeClickListener before being installed.
        super.setOnClickListener(new BadgeClickListener(this, l));
    }
}
