package com.lanvonex.core.service.retrofit;

public final class ZapiExceptionBuilderFactory implements a.a.b_2 {
  /**
   * One shared factory instance. Each get() still builds a new ZapiExceptionBuilder with its own
   * Gson.
   */
  private static final ZapiExceptionBuilderFactory instance = new ZapiExceptionBuilderFactory();
  
  @Override
  public Object get() {
    return newInstance();
  }
  
  public ZapiExceptionBuilder newInstance() {
    return new ZapiExceptionBuilder();
  }
  
  public static a.a.b_2<ZapiExceptionBuilder> create() {
    return instance;
  }
}
