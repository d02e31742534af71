/*
 * Contract for crash reporters: report a bare throwable, or a message together with its cause.
 */
package com.lanvonex.core.util;

public interface ErrorLogger {
  void logException(Throwable throwable);

  void logError(String message, Throwable cause);
}
