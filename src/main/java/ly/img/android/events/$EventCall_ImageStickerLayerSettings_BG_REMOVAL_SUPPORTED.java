/*
 * Binds the "ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED" key to a handler in
 * ImglyEventDispatcher and delivers the event across an EventSetInterface. Each entry point reads
 * the set's entries by index while holding its read lock, stopping at the first null. It passes
 * each entry with the isPaused flag to the callback the set implements for that variant, then
 * releases the lock.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_ImageStickerLayerSettings_BG_REMOVAL_SUPPORTED implements EventCall {
    static {
        // Executed once when the class initializes, which is what makes the key resolvable in the
        // dispatcher's map.
        ImglyEventDispatcher.eventInterfaces.put("ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED", new $EventCall_ImageStickerLayerSettings_BG_REMOVAL_SUPPORTED());
    }

    public void call(EventSetInterface eventGetOfInterface, boolean isPaused) {
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                // Entries after a null slot are never reached; with three entries and null at
                // index 3, i runs 0, 1, 2.
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((Synchrony) eventGetOfInterface).$callEvent_ImageStickerLayerSettings_BG_REMOVAL_SUPPORTED(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    /**
     * In this main-thread variant, the MainThread method is called directly and the method does
     * not post to another thread itself.
     */
    public void callInMainThread(EventSetInterface eventGetOfInterface, boolean isPaused) {
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((MainThread) eventGetOfInterface).$callEvent_ImageStickerLayerSettings_BG_REMOVAL_SUPPORTED_MAIN_TREAD(event, isPaused);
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
                    ((WorkerThread) eventGetOfInterface).$callEvent_ImageStickerLayerSettings_BG_REMOVAL_SUPPORTED_WORKER_THREAD(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    public interface Synchrony<T> {
        /**
         * Each entry arrives as event, and isPaused is forwarded unchanged from the caller.
         */
        void $callEvent_ImageStickerLayerSettings_BG_REMOVAL_SUPPORTED(T event, boolean isPaused);
    }

    public interface MainThread<T> {
        void $callEvent_ImageStickerLayerSettings_BG_REMOVAL_SUPPORTED_MAIN_TREAD(T event, boolean isPaused);
    }

    public interface WorkerThread<T> {
        void $callEvent_ImageStickerLayerSettings_BG_REMOVAL_SUPPORTED_WORKER_THREAD(T event, boolean isPaused);
    }
}
