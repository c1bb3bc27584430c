/*
 * Registers a handler for the "ImageStickerLayerSettings.REMOVE_BACKGROUND" key in
 * ImglyEventDispatcher and forwards that event over an EventSetInterface. call, callInMainThread
 * and callOnWorkerThread each lock the set for reading and fetch entries by index until a null.
 * Each hands every entry plus isPaused to the set's own callback of the matching nested interface,
 * then unlocks in finally.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_ImageStickerLayerSettings_REMOVE_BACKGROUND implements EventCall {
    static {
        // Runs on class initialization and stores a single stateless instance under the key.
        ImglyEventDispatcher.eventInterfaces.put("ImageStickerLayerSettings.REMOVE_BACKGROUND", new $EventCall_ImageStickerLayerSettings_REMOVE_BACKGROUND());
    }

    public void call(EventSetInterface eventGetOfInterface, boolean isPaused) {
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                // The cast targets the set, not the entry; the entry only travels as the event
                // argument.
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((Synchrony) eventGetOfInterface).$callEvent_ImageStickerLayerSettings_REMOVE_BACKGROUND(event, isPaused);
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
                    ((MainThread) eventGetOfInterface).$callEvent_ImageStickerLayerSettings_REMOVE_BACKGROUND_MAIN_TREAD(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    /**
     * In this worker-thread variant, the set must implement WorkerThread, and the callbacks run on
     * whatever thread calls this method.
     */
    public void callOnWorkerThread(EventSetInterface eventGetOfInterface, boolean isPaused) {
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((WorkerThread) eventGetOfInterface).$callEvent_ImageStickerLayerSettings_REMOVE_BACKGROUND_WORKER_THREAD(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    public interface Synchrony<T> {
        void $callEvent_ImageStickerLayerSettings_REMOVE_BACKGROUND(T event, boolean isPaused);
    }

    public interface MainThread<T> {
        void $callEvent_ImageStickerLayerSettings_REMOVE_BACKGROUND_MAIN_TREAD(T event, boolean isPaused);
    }

    /**
     * This is the callback used by callOnWorkerThread, and it receives each entry as event.
     */
    public interface WorkerThread<T> {
        void $callEvent_ImageStickerLayerSettings_REMOVE_BACKGROUND_WORKER_THREAD(T event, boolean isPaused);
    }
}
