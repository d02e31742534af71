/*
 * Dagger factory for ZapiExceptionBuilder: create() always returns one shared factory, while each
 * get() builds a new builder.
 */
package com.lanvonex.core.service.retrofit;

public final class ZapiExceptionBuilderFactory implements dagger.internal.Factory {
  private static final ZapiExceptionBuilderFactory instance = new ZapiExceptionBuilderFactory();
  
  @Override
  public Object get() {
    return newInstance();
  }
  
  public ZapiExceptionBuilder newInstance() {
    return new ZapiExceptionBuilder();
  }
  
  public static dagger.internal.Factory<ZapiExceptionBuilder> create() {
    return instance;
  }
}
