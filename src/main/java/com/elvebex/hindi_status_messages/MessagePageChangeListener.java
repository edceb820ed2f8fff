/*
 * Keeps MessageFragmentActivity in step with its pager. Only onPageSelected acts: it writes the
 * new index into the activity and refreshes the favourite icon for the message now shown, while
 * the scroll callbacks do nothing.
 */
package com.elvebex.hindi_status_messages;

import android.support.v4.view.ViewPager;

import com.datamanager.Message;

class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageFragmentActivity activity;

    MessagePageChangeListener(MessageFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

    }

    // Tracks the shown page and updates the favourite icon for it.
    @Override
    public void onPageSelected(int index) {
        // onClick reads this field to decide which message the buttons act on.
        activity.currentIndex = index;
        Message message =
                activity.messages.get(index);
        boolean isFavourite = message.isFavourite();
        activity.updateFavouriteIcon(isFavourite);

    }
}
