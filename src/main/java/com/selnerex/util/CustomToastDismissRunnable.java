/*
 * Cancels the toast held in CustomToast's static field whenever it runs.
 */
package com.selnerex.util;

final class CustomToastDismissRunnable implements Runnable {// {{{

    @Override
    public void run() {// {{{
        CustomToast.toast.cancel();
    }// }}}
} // CustomToastDismissRunnable }}}
