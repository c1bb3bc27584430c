/*
 * Holds the event names used with the state handler's event system as string constants, each
 * shaped "<Owner>.<EVENT>", and binds a dispatcher to a given StateHandler. When the dispatcher
 * needs the event accessor set for an object, getEventSetClass looks up the object's runtime class
 * in the generated $EventAccessorMap.classAccessorsMap. If that class has no entry, it climbs the
 * superclass chain until it finds one. The class has no fields of its own, and init does nothing,
 * so all state lives in the superclass and the map.
 */
package ly.img.android.pesdk.backend.background_removal;

import ly.img.android.pesdk.backend.background_removal.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * This class provides functions to send and observe event in the {@link ly.img.android.pesdk.backend.model.state.manager.StateHandler}.
 */
public class IMGLYEvents extends ImglyEventDispatcher {

    /**
     * The URI used to store the  resulting image.
     */
    public static final String AbstractSaveSettings_OUTPUT_URI = "AbstractSaveSettings.OUTPUT_URI";
    /**
     * The jpeg quality the resulting image will be saved with.
     */
    public static final String AbstractSaveSettings_JPEG_QUALITY = "AbstractSaveSettings.JPEG_QUALITY";

    /**
     * Background removal events: a request to remove the background, a revert of these settings,
     * and two support results, supported and unsupported, as separate event names.
     */
    public static final String BackgroundRemovalSettings_REMOVE_BACKGROUND = "BackgroundRemovalSettings.REMOVE_BACKGROUND";
    public static final String BackgroundRemovalSettings_STATE_REVERTED = "BackgroundRemovalSettings.STATE_REVERTED";
    public static final String BackgroundRemovalState_IS_SUPPORTED = "BackgroundRemovalState.IS_SUPPORTED";
    public static final String BackgroundRemovalState_IS_UNSUPPORTED = "BackgroundRemovalState.IS_UNSUPPORTED";


    /**
     * Color pipette events: separate names for the raw color, the smoothed color, the picked
     * position and a revert, so observers can subscribe to only the one they need.
     */
    public static final String ColorPipetteState_COLOR = "ColorPipetteState.COLOR";
    public static final String ColorPipetteState_SMOOTH_COLOR = "ColorPipetteState.SMOOTH_COLOR";
    public static final String ColorPipetteState_POSITION = "ColorPipetteState.POSITION";
    public static final String ColorPipetteState_STATE_REVERTED = "ColorPipetteState.STATE_REVERTED";
    /**
     * The string is identical to LoadSettings_SOURCE, so this constant and that one name the same
     * event, despite the different Java prefix.
     */
    public static final String EditorLoadSettings_SOURCE_IMAGE = "LoadSettings.SOURCE";

    /**
     * Holds the same string as LoadState_SOURCE_IS_BROKEN, so both constants refer to one event.
     */
    public static final String EditorLoadSettings_IMAGE_IS_BROKEN = "LoadState.SOURCE_IS_BROKEN";

    /**
     * Holds the same string as LoadState_SOURCE_INFO, so observing either constant means observing
     * the same event.
     */
    public static final String EditorLoadSettings_SOURCE_IMAGE_INFO = "LoadState.SOURCE_INFO";
    /**
     * The EditorSaveState export names have their own "EditorSaveState." prefix, so they are
     * distinct from the ProgressState_EXPORT_* names below, even where the suffix matches.
     */
    public static final String EditorSaveState_EXPORT_START_IN_BACKGROUND = "EditorSaveState.EXPORT_START_IN_BACKGROUND";
    public static final String EditorSaveState_EXPORT_START = "EditorSaveState.EXPORT_START";

    public static final String EditorSaveState_EXPORT_DONE = "EditorSaveState.EXPORT_DONE";
    public static final String EditorShowState_EDIT_MODE = "EditorShowState.EDIT_MODE";
    public static final String EditorShowState_CANVAS_MODE = "EditorShowState.CANVAS_MODE";
    public static final String EditorShowState_LAYER_TOUCH_START = "EditorShowState.LAYER_TOUCH_START";
    public static final String EditorShowState_LAYER_TOUCH_END = "EditorShowState.LAYER_TOUCH_END";
    public static final String EditorShowState_LAYER_DOUBLE_TAPPED = "EditorShowState.LAYER_DOUBLE_TAPPED";
    public static final String EditorShowState_CANCELED_LAYER_EVENT = "EditorShowState.CANCELED_LAYER_EVENT";
    public static final String EditorShowState_UI_OVERLAY_INVALID = "EditorShowState.UI_OVERLAY_INVALID";
    public static final String EditorShowState_IMAGE_RECT = "EditorShowState.IMAGE_RECT";

    /**
     * Every editor-show event uses the "EditorShowState." prefix, so names such as PREVIEW_DIRTY
     * here do not collide with LayerListSettings_PREVIEW_DIRTY.
     */
    public static final String EditorShowState_IS_READY = "EditorShowState.IS_READY";

    /**
     * RESUME and PAUSE are two separate names rather than one name carrying a flag.
     */
    public static final String EditorShowState_RESUME = "EditorShowState.RESUME";
    public static final String EditorShowState_PAUSE = "EditorShowState.PAUSE";

    public static final String EditorShowState_TRANSFORMATION = "EditorShowState.TRANSFORMATION";


    /**
     * SHUTDOWN is its own event name, separate from PAUSE above.
     */
    public static final String EditorShowState_SHUTDOWN = "EditorShowState.SHUTDOWN";

    public static final String EditorShowState_CHANGE_SIZE = "EditorShowState.CHANGE_SIZE";
    public static final String EditorShowState_PREVIEW_DIRTY = "EditorShowState.PREVIEW_DIRTY";
    public static final String EditorShowState_PREVIEW_RENDERED = "EditorShowState.PREVIEW_RENDERED";
    public static final String EditorShowState_PREVIEW_IS_READY = "EditorShowState.PREVIEW_IS_READY";
    public static final String EditorShowState_STAGE_OVERLAP = "EditorShowState.STAGE_OVERLAP";
    public static final String EditorShowState_TRANSPARENCY_STATE = "EditorShowState.TRANSPARENCY_STATE";


    /**
     * History events: the current state updating, a history or a level list being created, and
     * undo and redo as separate names.
     */
    public static final String HistoryState_CURRENT_STATE_UPDATED = "HistoryState.CURRENT_STATE_UPDATED";
    public static final String HistoryState_HISTORY_CREATED = "HistoryState.HISTORY_CREATED";
    public static final String HistoryState_HISTORY_LEVEL_LIST_CREATED = "HistoryState.HISTORY_LEVEL_LIST_CREATED";
    public static final String HistoryState_UNDO = "HistoryState.UNDO";
    public static final String HistoryState_REDO = "HistoryState.REDO";
    /**
     * Progress events come in start and finish (or busy and idle) pairs for the preview, export
     * and loading, with EXPORT_PROGRESS for updates between export start and finish.
     */
    public static final String ProgressState_PREVIEW_BUSY = "ProgressState.PREVIEW_BUSY";

    public static final String ProgressState_PREVIEW_IDLE = "ProgressState.PREVIEW_IDLE";
    public static final String ProgressState_EXPORT_START = "ProgressState.EXPORT_START";
    public static final String ProgressState_EXPORT_PROGRESS = "ProgressState.EXPORT_PROGRESS";
    public static final String ProgressState_EXPORT_FINISH = "ProgressState.EXPORT_FINISH";
    public static final String ProgressState_LOADING_START = "ProgressState.LOADING_START";
    public static final String ProgressState_LOADING_FINISH = "ProgressState.LOADING_FINISH";
    /**
     * Load events under "LoadSettings." and "LoadState." prefixes; three of them are also
     * reachable through the EditorLoadSettings_* aliases above.
     */
    public static final String LoadSettings_SOURCE = "LoadSettings.SOURCE";
    public static final String LoadSettings_STATE_REVERTED = "LoadSettings.STATE_REVERTED";
    public static final String LoadState_IS_READY = "LoadState.IS_READY";
    public static final String LoadState_SOURCE_INFO = "LoadState.SOURCE_INFO";
    public static final String LoadState_SOURCE_PRELOADED = "LoadState.SOURCE_PRELOADED";
    public static final String LoadState_SOURCE_IS_BROKEN = "LoadState.SOURCE_IS_BROKEN";
    public static final String LoadState_SOURCE_IS_UNSUPPORTED = "LoadState.SOURCE_IS_UNSUPPORTED";


    /**
     * Transformation events split crop, rotation, flip, aspect and orientation into separate
     * names, and STATE_REVERTED follows the per-owner revert pattern also used for background
     * removal, pipette, load, layer list and trim.
     */
    public static final String TransformSettings_TRANSFORMATION = "TransformSettings.TRANSFORMATION";
    public static final String TransformSettings_ORIENTATION_OFFSET = "TransformSettings.ORIENTATION_OFFSET";
    public static final String TransformSettings_ORIENTATION = "TransformSettings.ORIENTATION";
    public static final String TransformSettings_ASPECT = "TransformSettings.ASPECT";
    public static final String TransformSettings_HORIZONTAL_FLIP = "TransformSettings.HORIZONTAL_FLIP";
    public static final String TransformSettings_ROTATION = "TransformSettings.ROTATION";
    public static final String TransformSettings_CROP_RECT = "TransformSettings.CROP_RECT";
    public static final String TransformSettings_CROP_RECT_TRANSLATE = "TransformSettings.CROP_RECT_TRANSLATE";
    public static final String TransformSettings_STATE_REVERTED = "TransformSettings.STATE_REVERTED";

    /**
     * Watermark events: one name each for the image, alignment, inset and size.
     */
    public static final String WatermarkSettings_IMAGE = "WatermarkSettings.IMAGE";
    public static final String WatermarkSettings_ALIGNMENT = "WatermarkSettings.ALIGNMENT";
    public static final String WatermarkSettings_INSET = "WatermarkSettings.INSET";
    public static final String WatermarkSettings_SIZE = "WatermarkSettings.SIZE";
    /**
     * Layer list events cover the active, added, removed, selected and reselected layer,
     * reordering, the whole list, preview invalidation, background color and revert.
     */
    public static final String LayerListSettings_ACTIVE_LAYER = "LayerListSettings.ACTIVE_LAYER";
    public static final String LayerListSettings_ADD_LAYER = "LayerListSettings.ADD_LAYER";
    public static final String LayerListSettings_REMOVE_LAYER = "LayerListSettings.REMOVE_LAYER";
    public static final String LayerListSettings_RESELECTED_LAYER = "LayerListSettings.RESELECTED_LAYER";
    public static final String LayerListSettings_SELECTED_LAYER = "LayerListSettings.SELECTED_LAYER";
    public static final String LayerListSettings_BRING_TO_FRONT = "LayerListSettings.BRING_TO_FRONT";
    public static final String LayerListSettings_LAYER_LIST = "LayerListSettings.LAYER_LIST";
    public static final String LayerListSettings_PREVIEW_DIRTY = "LayerListSettings.PREVIEW_DIRTY";
    public static final String LayerListSettings_BACKGROUND_COLOR = "LayerListSettings.BACKGROUND_COLOR";

    public static final String LayerListSettings_STATE_REVERTED = "LayerListSettings.STATE_REVERTED";
    /**
     * Video playback events: selection, start and stop, frame requests, presentation time, and
     * seek request, start and stop.
     */
    public static final String VideoState_VIDEO_SELECTED = "VideoState.VIDEO_SELECTED";
    public static final String VideoState_VIDEO_START = "VideoState.VIDEO_START";
    public static final String VideoState_REQUEST_NEXT_FRAME = "VideoState.REQUEST_NEXT_FRAME";
    public static final String VideoState_VIDEO_STOP = "VideoState.VIDEO_STOP";
    public static final String VideoState_PRESENTATION_TIME = "VideoState.PRESENTATION_TIME";
    public static final String VideoState_REQUEST_SEEK = "VideoState.REQUEST_SEEK";
    public static final String VideoState_SEEK_START = "VideoState.SEEK_START";
    public static final String VideoState_SEEK_STOP = "VideoState.SEEK_STOP";
    /**
     * Trim events carry the allowed time bounds, the chosen start and end, the mute state and a
     * revert.
     */
    public static final String TrimSettings_MIN_TIME = "TrimSettings.MIN_TIME";
    public static final String TrimSettings_MAX_TIME = "TrimSettings.MAX_TIME";
    public static final String TrimSettings_START_TIME = "TrimSettings.START_TIME";
    public static final String TrimSettings_END_TIME = "TrimSettings.END_TIME";
    public static final String TrimSettings_MUTE_STATE = "TrimSettings.MUTE_STATE";
    public static final String TrimSettings_STATE_REVERTED = "TrimSettings.STATE_REVERTED";
    /**
     * The only event name with the "SmartStickerConfig." prefix.
     */
    public static final String SmartStickerConfig_WEATHER_PROVIDER_UPDATE = "SmartStickerConfig.WEATHER_PROVIDER_UPDATE";


    /**
     * Hands the StateHandler to ImglyEventDispatcher; this class adds no state of its own.
     */
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    /**
     * Ignores the settings holder and sets nothing up, so calling it has no effect here.
     */
    @Override
    public void init(SettingsHolderInterface settingsHolder) {
    }


    /**
     * Returns the accessor set class for searchFor; searchFor must not be null, because getClass
     * on null throws a NullPointerException.
     */
    @Override
    protected Class<?> getEventSetClass(final Object searchFor) {
        // Walk up the class hierarchy until a registered event accessor set is found.
        Class<?> classToCheck = searchFor.getClass();
        // The exact runtime class is tried first, so an entry for a subclass wins over one for any
        // of its ancestors.
        Class<?> setClass = $EventAccessorMap.classAccessorsMap.get(classToCheck);
        // Each step moves one level up. For C extends B, with only B registered, the lookup for C
        // gives null, then B is found and the loop ends.
        while (setClass == null) {

            // Moving to the superclass before the lookup means Object itself is still looked up
            // once before the break below.
            classToCheck = classToCheck.getSuperclass();
            setClass = $EventAccessorMap.classAccessorsMap.get(classToCheck);
            // The check runs after the lookup. If nothing is registered anywhere in the chain, the
            // loop stops at Object and returns whatever the map holds for Object, possibly null.
            if (classToCheck == null || classToCheck == Object.class) {
                break;
            }
        }
        // Callers receive the first match found while climbing, or the value of the final lookup
        // when the chain ran out.
        return setClass;
    }

}
