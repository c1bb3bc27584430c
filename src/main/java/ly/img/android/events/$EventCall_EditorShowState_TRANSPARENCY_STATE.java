/*
 * Registers a handler for the "EditorShowState.TRANSPARENCY_STATE" key in ImglyEventDispatcher and
 * relays that event to an EventSetInterface. Each of its three methods walks the set's entries
 * under its read lock. It passes every entry, with isPaused, to a callback implemented by the set
 * itself, choosing Synchrony, MainThread or WorkerThread by method.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_EditorShowState_TRANSPARENCY_STATE implements EventCall {
    static {
        // One instance is created and stored when the class initializes, and that instance keeps
        // no state of its own.
        ImglyEventDispatcher.eventInterfaces.put("EditorShowState.TRANSPARENCY_STATE", new $EventCall_EditorShowState_TRANSPARENCY_STATE());
    }

    public void call(EventSetInterface eventGetOfInterface, boolean isPaused) {
        // The walk runs only if the read lock is granted; otherwise the call does nothing.
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((Synchrony) eventGetOfInterface).$callEvent_EditorShowState_TRANSPARENCY_STATE(event, isPaused);
                }
            } finally {
                // The unlock sits in finally, so an exception from a callback cannot leave the set
                // read-locked.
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
                    ((MainThread) eventGetOfInterface).$callEvent_EditorShowState_TRANSPARENCY_STATE_MAIN_TREAD(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    /**
     * Same locked, null-terminated walk, calling the WorkerThread method on the calling thread.
     */
    public void callOnWorkerThread(EventSetInterface eventGetOfInterface, boolean isPaused) {
        if (eventGetOfInterface.readLock()) {
            try {
                Object event;
                for(int i = 0; (event = eventGetOfInterface.get(i)) != null; i++) {
                    ((WorkerThread) eventGetOfInterface).$callEvent_EditorShowState_TRANSPARENCY_STATE_WORKER_THREAD(event, isPaused);
                }
            } finally {
                eventGetOfInterface.readUnlock();
            }
        }
        return;
    }

    public interface Synchrony<T> {
        void $callEvent_EditorShowState_TRANSPARENCY_STATE(T event, boolean isPaused);
    }

    public interface MainThread<T> {
        void $callEvent_EditorShowState_TRANSPARENCY_STATE_MAIN_TREAD(T event, boolean isPaused);
    }

    public interface WorkerThread<T> {
        void $callEvent_EditorShowState_TRANSPARENCY_STATE_WORKER_THREAD(T event, boolean isPaused);
    }
}
