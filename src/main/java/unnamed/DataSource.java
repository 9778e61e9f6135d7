package unnamed;

/**
 * A source of data of type D that a BaseTask.Provider hands out.
 */
public interface DataSource<D> {
}
