/*
 * Alpha is 1 minus the page's distance in pages, clamped at 0: centre 1, half off 0.5, one page or
 * more off 0.
 */
package com.elvebex.hindi_status_messages;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades a page with its distance from the centre of the pager.
 */
public class MessagePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1 - Math.min(1, Math.abs(position)));
    }
}
