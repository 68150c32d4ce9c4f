// Replacement for android.arch.lifecycle 1.1 (not served): what support 28's loaders call. A value
// holder whose observers hear of changes while their owner is at least STARTED, and are dropped
// when it is destroyed.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<? super T>, Binding> observers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int activeCount;
    private int version;
    private T value;

    private class Binding implements GenericLifecycleObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        boolean active;
        int lastVersion;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            setActive(owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        }

        void setActive(boolean nowActive) {
            if (nowActive == active) {
                return;
            }
            active = nowActive;
            activeCount += active ? 1 : -1;
            if (active && activeCount == 1) {
                onActive();
            } else if (!active && activeCount == 0) {
                onInactive();
            }
            if (active) {
                deliver(this);
            }
        }
    }

    private void deliver(Binding binding) {
        if (binding.active && binding.lastVersion < version) {
            binding.lastVersion = version;
            binding.observer.onChanged(value);
        }
    }

    /**
     * An observer already added is ignored whatever its owner; the library's LiveData instead
     * throws IllegalArgumentException when the same observer is added with a different owner.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED
                || observers.containsKey(observer)) {
            return;
        }
        Binding binding = new Binding(owner, observer);
        observers.put(observer, binding);
        owner.getLifecycle().addObserver(binding);
    }

    public void removeObserver(Observer<? super T> observer) {
        Binding binding = observers.remove(observer);
        if (binding != null) {
            binding.owner.getLifecycle().removeObserver(binding);
            binding.setActive(false);
        }
    }

    /**
     * Unlike the library, which throws IllegalStateException off the main thread, this stub does
     * not check the thread.
     */
    protected void setValue(T value) {
        this.value = value;
        version++;
        for (Binding binding : new ArrayList<>(observers.values())) {
            deliver(binding);
        }
    }

    protected void postValue(final T value) {
        // Every call posts its own update, so each value is delivered; the library keeps one
        // pending post and delivers only the latest value.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    public T getValue() {
        return value;
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
