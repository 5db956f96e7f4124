package com.galdatec.eagleeye.jsapi;

import javax.inject.Inject;

/**
 * JS service "dialogService" of the reading views; it answers activation with its path only.
 */
public class DialogApi extends JsApiService
{
    @Inject
    public DialogApi()
    {
        super();
    }

    @Override
    public String getName()
    {
        return "dialogService";
    }
}
