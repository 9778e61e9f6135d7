package unnamed;

/**
 * Marks a span that lives only on screen: SpanCodec does not store it and HtmlExporter does not
 * export it.
 */
public interface HiddenSpan {
}
