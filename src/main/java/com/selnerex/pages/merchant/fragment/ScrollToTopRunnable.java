/*
 * Scrolls MerchantOfficialFragment's scroll view back to the top; posted from onHiddenChanged.
 */
package com.selnerex.pages.merchant.fragment;

class ScrollToTopRunnable implements Runnable
{
    final MerchantOfficialFragment fragment;

    ScrollToTopRunnable(MerchantOfficialFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.scrollView.scrollTo(0, 0);
    }
}
