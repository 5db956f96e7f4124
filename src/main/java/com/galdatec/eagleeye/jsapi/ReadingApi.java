package com.galdatec.eagleeye.jsapi;

import javax.inject.Inject;

/**
 * JS service "readingService" of the reading views; it answers activation with its path only.
 */
public class ReadingApi extends JsApiService
{
    @Inject
    public ReadingApi()
    {
        super();
    }

    @Override
    public String getName()
    {
        return "readingService";
    }
}
