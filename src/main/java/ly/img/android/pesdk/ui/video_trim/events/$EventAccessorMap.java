/*
 * Registers event-accessor classes for the video trim panel and trim slider in the one
 * class-to-accessor map shared with the core events module.
 */
package ly.img.android.pesdk.ui.video_trim.events;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import ly.img.android.pesdk.ui.widgets.$TrimSlider_EventAccessor;
import ly.img.android.pesdk.ui.widgets.TrimSlider;

public final class $EventAccessorMap {
    /**
     * This is the same map object as the core one, so entries put here are seen through either
     * field.
     */
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = ly.img.android.events.$EventAccessorMap.classAccessorsMap;

    static {
        // Touch the other module maps so their static initializers register their accessors first
        ly.img.android.pesdk.backend.text.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.video_core.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.events.$EventAccessorMap.classAccessorsMap.size();

        // HashMap put replaces any accessor already stored for the same key class.
        classAccessorsMap.put(VideoTrimToolPanel.class, ly.img.android.pesdk.ui.panels.$VideoTrimToolPanel_EventAccessor.class);
        classAccessorsMap.put(TrimSlider.class, $TrimSlider_EventAccessor.class);

    }
}
