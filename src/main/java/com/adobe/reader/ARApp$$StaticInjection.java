/*
 * Dagger static-injection adapter that fills ARApp's static injected fields: attach asks the
 * linker for each binding by its class-name key, and inject, which needs attach to have run first,
 * copies each binding's current value into ARApp.
 */
package com.adobe.reader;

import com.galdatec.eagleeye.image.BitmapPool;
import com.galdatec.eagleeye.utils.DeviceUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class ARApp$$StaticInjection extends StaticInjection {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<BitmapPool> _bitmapPool;

  @Override
  public void attach(Linker linker) {
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.galdatec.eagleeye.utils.DeviceUtils", ARApp.class);
    _bitmapPool = (Binding<BitmapPool>) linker.requestBinding("com.galdatec.eagleeye.image.BitmapPool", ARApp.class);
  }

  @Override
  public void inject()  {
    ARApp._deviceUtils = _deviceUtils.get();
    ARApp._bitmapPool = _bitmapPool.get();
  }
}
