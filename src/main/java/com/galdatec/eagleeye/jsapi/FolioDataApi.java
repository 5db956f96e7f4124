package com.galdatec.eagleeye.jsapi;

import javax.inject.Inject;

/**
 * JS service "folioDataService" of the reading views; it answers activation with its path only.
 */
public class FolioDataApi extends JsApiService
{
    @Inject
    public FolioDataApi()
    {
        super();
    }

    @Override
    public String getName()
    {
        return "folioDataService";
    }
}
