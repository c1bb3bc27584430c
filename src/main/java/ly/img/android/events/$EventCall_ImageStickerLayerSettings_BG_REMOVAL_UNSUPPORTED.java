/*
 * Adds a handler for the "ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED" key to
 * ImglyEventDispatcher and passes that event to the entries of an EventSetInterface. The set is
 * both the source of entries and the receiver of callbacks. Each method casts it to Synchrony,
 * MainThread or WorkerThread and calls that method once per entry, all under the set's read lock.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_ImageStickerLayerSettings_BG_REMOVAL_UNSUPPORTED implements EventCall {
    static {
        // This is static registration, so the dispatcher can only find this key after the class
        // has been initialized.
        ImglyEventDispatcher.eventInterfaces.put("ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED", new $EventCall_ImageStickerLayerSettings_BG_REMOVAL_UNSUPPORTED());
    }

    public void call(EventSetInterface eventGetOfInterface, boolean isPaused) {
        // Delivery depends on readLock returning true; a false result ends the method with nothing
        // called.
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                // get is called with 0, 1, 2 and so on until it returns null, and each non-null
                // result is one callback.
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((Synchrony) eventGetOfInterface).$callEvent_ImageStickerLayerSettings_BG_REMOVAL_UNSUPPORTED(event, isPaused);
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
                    ((MainThread) eventGetOfInterface).$callEvent_ImageStickerLayerSettings_BG_REMOVAL_UNSUPPORTED_MAIN_TREAD(event, isPaused);
                }
            } finally {
                // The unlock is in finally, so the read lock is released whether the loop ends
                // normally or a callback throws.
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
                    ((WorkerThread) eventGetOfInterface).$callEvent_ImageStickerLayerSettings_BG_REMOVAL_UNSUPPORTED_WORKER_THREAD(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    public interface Synchrony<T> {
        void $callEvent_ImageStickerLayerSettings_BG_REMOVAL_UNSUPPORTED(T event, boolean isPaused);
    }

    public interface MainThread<T> {
        void $callEvent_ImageStickerLayerSettings_BG_REMOVAL_UNSUPPORTED_MAIN_TREAD(T event, boolean isPaused);
    }

    public interface WorkerThread<T> {
        void $callEvent_ImageStickerLayerSettings_BG_REMOVAL_UNSUPPORTED_WORKER_THREAD(T event, boolean isPaused);
    }
}
