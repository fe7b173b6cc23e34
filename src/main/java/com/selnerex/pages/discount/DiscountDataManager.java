/*
 * Caches discount list responses per classify in a process-wide singleton, first in a memory map
 * and then in KFileCacheManager under a key built from the classify. Reads check memory, fall back
 * to the file cache and copy a file hit into memory. saveModel sets paging and time fields by load
 * type, queues a disk write on the IO thread and updates memory. loadCachedAsync also reports
 * whether the cached model is stale. release clears all state and the singleton, so the next
 * getInstance builds a fresh manager.
 */
package com.selnerex.pages.discount;

import android.os.Handler;
import android.os.HandlerThread;

import com.selnerex.common.cache.KFileCacheManager;
import com.selnerex.common.cache.KFileCacheManager.Type;
import com.selnerex.common.run.IOThreadHandler;
import com.selnerex.pages.discount.model.RespDiscountModel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class DiscountDataManager {
    private final String cacheDir = "cache_com_selnerex";
    /**
     * Keyed by buildCacheKey output, not by the raw classify.
     */
    private Map<String, RespDiscountModel> memoryCache = new HashMap();
    /**
     * A Hashtable, so individual puts and gets are synchronized; DiscountListView stores each
     * classify that received data, as both key and value.
     */
    private Map<String, String> refreshRecords = new Hashtable();
    KFileCacheManager fileCacheManager;
    public static DiscountDataManager instance;
    private Handler workHandler;


    private DiscountDataManager() {
        this.fileCacheManager = KFileCacheManager.getInstance();
        // Starts a dedicated background looper thread, which release quits.
        HandlerThread ht = new HandlerThread("DiscountDataManager");
        ht.start();
        this.workHandler = new Handler(ht.getLooper());
    }

    public static DiscountDataManager getInstance() {
        // Double-checked: the lock is taken only while instance is still null.
        if(instance == null) {
            synchronized(DiscountDataManager.class) {
                if(instance == null) {
                    instance = new DiscountDataManager();
                }
            }
        }

        return instance;
    }

    public Map<String, String> getRefreshRecords() {
        return refreshRecords;
    }

    public void release() {
        this.memoryCache.clear();
        this.memoryCache = null;
        this.refreshRecords.clear();
        this.refreshRecords = null;
        this.fileCacheManager = null;
        this.workHandler.getLooper().quit();
        instance = null;
    }


    /**
     * Hands the cached model (or null) to the listener and returns whether it needs a refresh.
     */
    public boolean loadCachedAsync(String classify, KLoadListener<RespDiscountModel> listener) {
        String key = this.buildCacheKey(classify);
        // On a memory hit the listener gets the model before this method returns, on the caller's
        // thread; the return value tells the caller whether to fetch fresh data.
        if(this.memoryCache.containsKey(key)) {
            RespDiscountModel model = this.memoryCache.get(key);
            boolean exp = this.isExpired(model);
            listener.onLoaded(model);
            return exp;
        } else {
            Object val = this.fileCacheManager.get(key);
            if(val instanceof RespDiscountModel) {
                final RespDiscountModel model = (RespDiscountModel)val;
                boolean expired = this.isExpired(model);
                listener.onLoaded(model);
                this.memoryCache.put(key, model);
                return expired;
            } else {
                // Nothing is cached, so the listener gets null and true asks the caller to fetch.
                listener.onLoaded(null);
                return true;
            }
        }
    }

    public RespDiscountModel getModel(String classify) {
        String key = this.buildCacheKey(classify);
        if(this.memoryCache.containsKey(key)) {
            return this.memoryCache.get(key);
        } else {
            Object val = this.fileCacheManager.get(key);
            if(val instanceof RespDiscountModel) {
                RespDiscountModel model = (RespDiscountModel)val;
                this.memoryCache.put(key, model);
                return model;
            } else {
                return null;
            }
        }
    }

    private String buildCacheKey(String classify) {
        // For classify "3" the key is the NEWS_LIST value's string form followed by
        // "discount_data_list3".
        return KFileCacheManager.Type.NEWS_LIST + "discount_data_list" + classify;
    }

    public boolean saveModel(String classify, DiscountDataManager.GetNewsType type, RespDiscountModel model) {
        // A null or empty list is never cached and false is returned, so an empty response does
        // not overwrite a cached non-empty list.
        if(model != null && model.data != null && model.data.list != null && model.data.list.size() != 0) {
            String cacheKey = this.buildCacheKey(classify);
            switch(type) {
                case IndexRefresh:
                    // Full refreshes restart paging at 1 and stamp the time that isExpired
                    // measures from.
                    model.page = 1;
                    model.lastUpdateTime = System.currentTimeMillis();
                    break;
                case IndexPullDown:
                    model.page = 1;
                    model.lastUpdateTime = System.currentTimeMillis();
                    break;
                case IndexPullUp:
                    // A pull-up with an earlier model only updates the timestamp and keeps the
                    // page the caller set; without one, the page resets to 1 and the time is left
                    // as given.
                    RespDiscountModel lastModel = this.getModel(classify);
                    if(lastModel != null && model.data != null && model.data.list != null) {
                        model.lastUpdateTime = System.currentTimeMillis();
                    } else {
                        model.page = 1;
                    }
                    break;
                default:
                    break;
            }

            // The disk write is queued on IOThreadHandler while memory is updated at once, so a
            // read right after saving sees the new model before the file is written.
            this.saveToDisk(cacheKey, model);
            this.memoryCache.put(cacheKey, model);
            return true;
        } else {
            return false;
        }
    }

    private void saveToDisk(String cacheKey, RespDiscountModel model) {
        IOThreadHandler.post(new SaveToDiskRunnable(this, cacheKey, model));
    }

    // Expired when empty or older than 30 minutes
    private boolean isExpired(RespDiscountModel model) {
        // Because the test is >=, a model exactly 1,800,000 ms old already counts as expired; a
        // null model or a null or empty list is expired whatever its age.
        return model == null?true:(model.data == null?true:(model.data.list == null?true:(model.data.list.isEmpty()?true:System.currentTimeMillis() - model.lastUpdateTime >= 1800000L)));
    }

	public enum GetNewsType {
	    IndexRefresh,
	    IndexPullDown,
	    IndexPullUp
	}
}
