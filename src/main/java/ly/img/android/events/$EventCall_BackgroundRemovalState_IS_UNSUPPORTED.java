/*
 * Hooks the "BackgroundRemovalState.IS_UNSUPPORTED" key into ImglyEventDispatcher and forwards the
 * event to the entries of an EventSetInterface. Every entry point follows the same order: acquire
 * the read lock, read entries by index until null, invoke the set's own callback for each entry
 * with isPaused, and unlock in finally. Only the interface the set is cast to differs between
 * them.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_BackgroundRemovalState_IS_UNSUPPORTED implements EventCall {
    static {
        // The instance is put into the dispatcher's static eventInterfaces map once, when this
        // class is initialized.
        ImglyEventDispatcher.eventInterfaces.put("BackgroundRemovalState.IS_UNSUPPORTED", new $EventCall_BackgroundRemovalState_IS_UNSUPPORTED());
    }

    public void call(EventSetInterface eventGetOfInterface, boolean isPaused) {
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                // The loop condition both fetches and tests, so an empty set returns null at index
                // 0 and no callback runs.
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((Synchrony) eventGetOfInterface).$callEvent_BackgroundRemovalState_IS_UNSUPPORTED(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    /**
     * Casts to MainThread, so a set that implements only Synchrony fails here with a
     * ClassCastException once an entry exists.
     */
    public void callInMainThread(EventSetInterface eventGetOfInterface, boolean isPaused) {
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((MainThread) eventGetOfInterface).$callEvent_BackgroundRemovalState_IS_UNSUPPORTED_MAIN_TREAD(event, isPaused);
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
                    ((WorkerThread) eventGetOfInterface).$callEvent_BackgroundRemovalState_IS_UNSUPPORTED_WORKER_THREAD(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    /**
     * Callback contract used by call; each entry arrives as event.
     */
    public interface Synchrony<T> {
        void $callEvent_BackgroundRemovalState_IS_UNSUPPORTED(T event, boolean isPaused);
    }

    public interface MainThread<T> {
        void $callEvent_BackgroundRemovalState_IS_UNSUPPORTED_MAIN_TREAD(T event, boolean isPaused);
    }

    public interface WorkerThread<T> {
        void $callEvent_BackgroundRemovalState_IS_UNSUPPORTED_WORKER_THREAD(T event, boolean isPaused);
    }
}
