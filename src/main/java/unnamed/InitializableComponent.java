package unnamed;

import com.google.android.gms.measurement.internal.zzli;

public abstract class InitializableComponent extends ScopedComponent {
    public boolean initialized;

    public InitializableComponent(zzli service) {
        super(service);
        // Every instance bumps service.H on creation and service.I once on initialization.
        this.service.H++;
    }

    public void onInitialize() {
    }

    public final void initialize() {
        if (!this.initialized) {
            // onInitialize runs before the flag is set, so if it throws, the component stays
            // uninitialized.
            onInitialize();
            this.service.I++;
            this.initialized = true;
            return;
        }
        StateFailures.fail("Can't initialize twice");
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            StateFailures.fail("Not initialized");
        }
    }
}
