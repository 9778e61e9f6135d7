package unnamed;

/**
 * Marks a view that knows the page container it is shown in.
 */
public interface ContainerAware {
}
