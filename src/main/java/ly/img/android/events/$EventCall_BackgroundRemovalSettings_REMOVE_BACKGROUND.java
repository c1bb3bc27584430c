/*
 * Registers a handler for the "BackgroundRemovalSettings.REMOVE_BACKGROUND" key with
 * ImglyEventDispatcher and delivers that event to the entries of an EventSetInterface. call,
 * callInMainThread and callOnWorkerThread share one pattern. Each takes the set's read lock, walks
 * its entries by index, passes each entry with isPaused to the callback the set itself implements,
 * and releases the lock.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_BackgroundRemovalSettings_REMOVE_BACKGROUND implements EventCall {
    static {
        // Runs once at class initialization, so the dispatcher only knows this key after this
        // class is loaded.
        ImglyEventDispatcher.eventInterfaces.put("BackgroundRemovalSettings.REMOVE_BACKGROUND", new $EventCall_BackgroundRemovalSettings_REMOVE_BACKGROUND());
    }

    public void call(EventSetInterface eventGetOfInterface, boolean isPaused) {
        // If readLock returns false, no entry is delivered and no unlock is attempted.
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                // The walk ends at the first null, so entries at 0 and 1 with null at 2 give two
                // callbacks. The set must implement Synchrony, or the cast throws.
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((Synchrony) eventGetOfInterface).$callEvent_BackgroundRemovalSettings_REMOVE_BACKGROUND(event, isPaused);
                }
            } finally {
                // The unlock is in finally, so a throwing callback still frees the lock.
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    public void callInMainThread(EventSetInterface eventGetOfInterface, boolean isPaused) {
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((MainThread) eventGetOfInterface).$callEvent_BackgroundRemovalSettings_REMOVE_BACKGROUND_MAIN_TREAD(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    public void callOnWorkerThread(EventSetInterface eventGetOfInterface, boolean isPaused) {
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((WorkerThread) eventGetOfInterface).$callEvent_BackgroundRemovalSettings_REMOVE_BACKGROUND_WORKER_THREAD(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    public interface Synchrony<T> {
        void $callEvent_BackgroundRemovalSettings_REMOVE_BACKGROUND(T event, boolean isPaused);
    }

    public interface MainThread<T> {
        void $callEvent_BackgroundRemovalSettings_REMOVE_BACKGROUND_MAIN_TREAD(T event, boolean isPaused);
    }

    public interface WorkerThread<T> {
        void $callEvent_BackgroundRemovalSettings_REMOVE_BACKGROUND_WORKER_THREAD(T event, boolean isPaused);
    }
}
