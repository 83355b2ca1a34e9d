/*
 * Fetches one product detail for an id kept in the shared preferences store. It reuses the cached
 * product when its id matches and otherwise asks the product API. fetchDetail posts an action on
 * the event bus, and the bus hands it on a background thread to onEventBackgroundThread, which
 * calls loadDetail. Results go back over the bus as the product object or as a fetchDetailError
 * action. The model must be started, so that it is registered, before its action is delivered, and
 * setDetailId supplies the id that loadDetail reads.
 */
package com.sylaro.model;

import android.content.Context;

import com.sylaro.entity.LePaiProduct;
import com.sylaro.util.AppLogger;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.ProductApi;

import de.greenrobot.event.EventBus;

public class LepaiModel extends BaseModel implements ResponseListener {

    public static final String KEY_DETAIL_PRODUCT = "KEY_LEIPAI_DETAIL";
    public static final String KEY_DETAIL_ID = "KEY_LEIPAI_DETAIL_ID";

    private AppLogger logger = AppLogger.getInstance();

    public LepaiModel(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only fetchDetail is acted on. The fetchDetailError action this class posts is also delivered
     * here, because the model is registered, and it falls through the switch unhandled.
     */
    public void onEventBackgroundThread(LepiAction event) {
        switch (event) {
            case fetchDetail:
                loadDetail();
                break;
        }
    }

    /** Asks for the detail of the stored id; loadDetail runs on the bus's background thread. */
    public void fetchDetail() {
        EventBus.getDefault().post(LepiAction.fetchDetail);
    }

    public void loadDetail() {
        int id = store.getInt(KEY_DETAIL_ID);
        LePaiProduct lePaiProduct = (LePaiProduct) store
                .getObject(KEY_DETAIL_PRODUCT);
        logger.debug("lePaiProduct == %s", lePaiProduct);
        // Serves from the cache only when the stored product's data id equals the requested id.
        // With stored id 7 and requested 7, the cached copy is posted with no network call. A
        // request for 8 goes to the API.
        if (lePaiProduct != null && lePaiProduct.data.id == id) {
            EventBus.getDefault().post(lePaiProduct);
        } else {
            // Passes this model as the listener, so the reply arrives in onSuccess or onFailure.
            ProductApi.getProduct2(id, this);
        }

    }

    /**
     * After this, the next loadDetail calls the API even for an unchanged id.
     */
    public void clearDetail () {
        store.remove2(KEY_DETAIL_PRODUCT);
    }
    
    public void setDetailId(int id) {
        store.putInt2(KEY_DETAIL_ID, id);
    }

    @Override
    public void onSuccess(int requestId, String responseData) {
        logger.info("onOK()");
        switch (requestId) {
            case 0:
                LePaiProduct lePaiProduct = LePaiProduct
                        .createInstanceByJson(responseData);
                // The parsed product is cached before it is posted, so a later loadDetail for the
                // same id can skip the network.
                boolean b = store.putObject(KEY_DETAIL_PRODUCT, lePaiProduct);
                logger.debug("url = ok = %s", b);
                EventBus.getDefault().post(lePaiProduct);
                break;
        }
    }

    @Override
    public void onFailure(int requestId, int responseCode, String responseData) {
        logger.info("onError()");
        switch (requestId) {
            case 0:
                EventBus.getDefault().post(LepiAction.fetchDetailError);
                break;
        }
    }

    public enum LepiAction {
        fetchDetail, fetchDetailError
    }

}
