/*
 * Captures a cache key and a model when it is built, so the write can run later on another thread.
 * run stores the model under that key in the manager's file cache.
 */
package com.selnerex.pages.discount;

import com.selnerex.pages.discount.model.RespDiscountModel;

/**
 * Writes a category's list to the file cache; posted to the IO thread by DiscountDataManager.
 */
class SaveToDiskRunnable implements Runnable {
    final DiscountDataManager manager;
    final String key;
    final RespDiscountModel model;

    SaveToDiskRunnable(DiscountDataManager manager, String key, RespDiscountModel model) {
        this.manager = manager;
        this.key = key;
        this.model = model;
    }

    @Override
    public void run() {
        manager.fileCacheManager.put(key, model);
    }
}
