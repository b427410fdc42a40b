/*
 * Final subclass that passes its ControllerArgs straight to BaseController, adding nothing.
 */
package unnamed;

public final class ControllerWrapper extends BaseController {

    public ControllerWrapper(ControllerArgs bundle) {
        super(bundle);
    }

}
