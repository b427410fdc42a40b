package unnamed;

/**
 * Set up once with the application context.
 */
public interface ContextInitializer {
   void initialize(android.content.Context context);
}
