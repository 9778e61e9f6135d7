package unnamed;

/**
 * What a parser reads from a note file: a document (NoteDocument) or a page (ParsedPage).
 */
public interface NoteEntity {
}
