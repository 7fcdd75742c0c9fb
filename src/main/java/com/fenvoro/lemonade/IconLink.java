package com.fenvoro.lemonade;

import org.chromium.base.annotations.CalledByNative;

/** An icon that a page links to: its URL and its size in pixels (0 when the page gives none). */
public class IconLink {
    /** The size of a home-screen shortcut icon, in dp. */
    public static final int DESIRED_SHORTCUT_SIZE = 48;

    public final String url;
    public final int width;
    public final int height;

    @CalledByNative
    public IconLink(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /**
     * The smallest icon at least desiredSize dp (times density) wide, else the widest one; null when
     * there is none.
     */
    public static IconLink findBestMatchedIcon(IconLink[] links, int desiredSize, float density) {
        int wanted = Math.round(desiredSize * density);
        IconLink best = null;
        for (IconLink link : links == null ? new IconLink[0] : links) {
            if (best == null
                    || (best.width < wanted ? link.width > best.width : link.width >= wanted && link.width < best.width)) {
                best = link;
            }
        }
        return best;
    }
}
