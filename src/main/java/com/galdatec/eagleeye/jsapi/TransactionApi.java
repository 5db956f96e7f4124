package com.galdatec.eagleeye.jsapi;

import javax.inject.Inject;

import org.json.JSONObject;

// SKELETON
public class TransactionApi extends JsApiService {
    @Inject
    public TransactionApi() {
    }

    @Override
    public String getName() {
        return "transactionService";
    }

    @Override
    protected JSONObject getInitJson() {
        return null;
    }

    @Override
    protected void call(JsApiAction action) {
    }
}
