package com.galdatec.eagleeye.jsapi;

import javax.inject.Inject;

/**
 * JS service "transactionService" of the reading views; it answers activation with its path only.
 */
public class TransactionApi extends JsApiService
{
    @Inject
    public TransactionApi()
    {
        super();
    }

    @Override
    public String getName()
    {
        return "transactionService";
    }
}
