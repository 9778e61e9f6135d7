package org.apache.avro.flurry;

/** Thrown when an illegal type is used. */
public class AvroTypeException extends AvroRuntimeException {
  /**
   * A subclass of AvroRuntimeException, so a handler for that type also catches this.
   */
  public AvroTypeException(String message) { super(message); }
  public AvroTypeException(String message, Throwable cause) {
    super(message, cause);
  }
}
