/*
 * Unchecked schema parsing error, built from either a cause or a message.
 */
package org.apache.avro.flurry;

/** Thrown for errors parsing schemas. */
@SuppressWarnings("serial")
public class SchemaParseException extends AvroRuntimeException {
  public SchemaParseException(Throwable cause) { super(cause); }
  public SchemaParseException(String message) { super(message); }
}
