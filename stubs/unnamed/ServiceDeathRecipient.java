// Stand-in for the billing library's binder death recipient (ServiceDeathRecipient); the SDK is not served here.
package unnamed;

import android.os.IBinder;

public class ServiceDeathRecipient implements IBinder.DeathRecipient {
    @Override
    public void binderDied() {
    }
}
