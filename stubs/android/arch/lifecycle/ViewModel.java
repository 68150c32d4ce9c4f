// Replacement for android.arch.lifecycle 1.1 (not served): what support 28's fragments call.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
