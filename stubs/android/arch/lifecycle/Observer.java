// Replacement for android.arch.lifecycle 1.1 (not served): what support 28's loaders call.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
