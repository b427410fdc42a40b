package unnamed;

public interface ItemFactory {
    /**
     * Builds a DatabaseConnection from the given creation parameters.
     */
    DatabaseConnection create(CreateParams params);
}
