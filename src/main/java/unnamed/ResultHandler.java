package unnamed;

/**
 * Base for callbacks that receive a HandlerResult.
 */
public abstract class ResultHandler {
    public abstract void onResult(HandlerResult result);
}
