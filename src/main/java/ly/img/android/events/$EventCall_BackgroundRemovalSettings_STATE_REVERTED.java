/*
 * Maps the key "BackgroundRemovalSettings.STATE_REVERTED" to a handler in ImglyEventDispatcher and
 * fans that event out over an EventSetInterface. Each of the three entry points holds the set's
 * read lock while it reads entries by rising index. It passes each entry, with the isPaused flag,
 * to the set's own callback for that variant. The variants differ only in which nested interface
 * the set is cast to.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_BackgroundRemovalSettings_STATE_REVERTED implements EventCall {
    static {
        // The static initializer places this instance in the shared map when the class is first
        // initialized.
        ImglyEventDispatcher.eventInterfaces.put("BackgroundRemovalSettings.STATE_REVERTED", new $EventCall_BackgroundRemovalSettings_STATE_REVERTED());
    }

    public void call(EventSetInterface eventGetOfInterface, boolean isPaused) {
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((Synchrony) eventGetOfInterface).$callEvent_BackgroundRemovalSettings_STATE_REVERTED(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    /**
     * Invokes the MainThread callback directly on the calling thread; this method does no thread
     * switching itself.
     */
    public void callInMainThread(EventSetInterface eventGetOfInterface, boolean isPaused) {
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                // An index whose get returns null stops the walk, so later entries are not
                // reached.
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((MainThread) eventGetOfInterface).$callEvent_BackgroundRemovalSettings_STATE_REVERTED_MAIN_TREAD(event, isPaused);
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
                    ((WorkerThread) eventGetOfInterface).$callEvent_BackgroundRemovalSettings_STATE_REVERTED_WORKER_THREAD(event, isPaused);
                }
            } finally {
                // Releasing in finally keeps the lock balanced if a callback throws.
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    public interface Synchrony<T> {
        void $callEvent_BackgroundRemovalSettings_STATE_REVERTED(T event, boolean isPaused);
    }

    public interface MainThread<T> {
        void $callEvent_BackgroundRemovalSettings_STATE_REVERTED_MAIN_TREAD(T event, boolean isPaused);
    }

    public interface WorkerThread<T> {
        void $callEvent_BackgroundRemovalSettings_STATE_REVERTED_WORKER_THREAD(T event, boolean isPaused);
    }
}
