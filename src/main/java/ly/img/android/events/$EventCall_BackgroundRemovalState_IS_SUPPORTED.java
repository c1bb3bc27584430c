/*
 * Attaches the "BackgroundRemovalState.IS_SUPPORTED" key to a handler in ImglyEventDispatcher and
 * delivers the event to each entry an EventSetInterface yields before its first null. The set
 * object plays two roles. It holds the entries, and through one of the nested interfaces it
 * receives each entry as the event argument of the callback.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_BackgroundRemovalState_IS_SUPPORTED implements EventCall {
    static {
        // Registration is a side effect of this class's static initialization.
        ImglyEventDispatcher.eventInterfaces.put("BackgroundRemovalState.IS_SUPPORTED", new $EventCall_BackgroundRemovalState_IS_SUPPORTED());
    }

    public void call(EventSetInterface eventGetOfInterface, boolean isPaused) {
        // A false readLock result skips delivery entirely; the finally block is only reached once
        // the lock has been taken.
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                // If get(0) and get(1) return entries and get(2) returns null, the Synchrony
                // callback runs twice, with i at 0 and then 1.
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((Synchrony) eventGetOfInterface).$callEvent_BackgroundRemovalState_IS_SUPPORTED(event, isPaused);
                }
            } finally {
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
                    ((MainThread) eventGetOfInterface).$callEvent_BackgroundRemovalState_IS_SUPPORTED_MAIN_TREAD(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    /**
     * This worker-thread variant runs the same locked walk, but the set must implement
     * WorkerThread.
     */
    public void callOnWorkerThread(EventSetInterface eventGetOfInterface, boolean isPaused) {
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((WorkerThread) eventGetOfInterface).$callEvent_BackgroundRemovalState_IS_SUPPORTED_WORKER_THREAD(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    public interface Synchrony<T> {
        void $callEvent_BackgroundRemovalState_IS_SUPPORTED(T event, boolean isPaused);
    }

    public interface MainThread<T> {
        void $callEvent_BackgroundRemovalState_IS_SUPPORTED_MAIN_TREAD(T event, boolean isPaused);
    }

    public interface WorkerThread<T> {
        void $callEvent_BackgroundRemovalState_IS_SUPPORTED_WORKER_THREAD(T event, boolean isPaused);
    }
}
