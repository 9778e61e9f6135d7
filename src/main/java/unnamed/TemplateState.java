/*
 * Adds nothing to TextTemplate and starts with the same default values.
 */
package unnamed;

/**
 * The template that the text insert tool applies to the text objects it places.
 */
public class TemplateState extends TextTemplate {
    public TemplateState() {
        super();
    }
}
