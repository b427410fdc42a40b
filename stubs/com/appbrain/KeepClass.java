// Stand-in for the AppBrain SDK's marker interface (KeepClass) naming classes whose members its script bridge calls by name; the SDK is not served here.
package com.appbrain;

public interface KeepClass {
}
