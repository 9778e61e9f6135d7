/*
 * Unchecked base exception whose three constructors pass a cause, a message, or both straight to
 * RuntimeException.
 */
package org.apache.avro.flurry;

/** Base Avro exception. */
@SuppressWarnings("serial")
public class AvroRuntimeException extends RuntimeException {
  public AvroRuntimeException(Throwable e) { super(e); }
  public AvroRuntimeException(String message) { super(message); }
  public AvroRuntimeException(String message, Throwable throwable) {
    super(message, throwable);
  }
}
