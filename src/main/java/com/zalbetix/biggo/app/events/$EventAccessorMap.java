/*
 * Exposes one static map from event classes to their accessor classes, shared with
 * ly.img.android.events. It also ensures that a fixed set of per-module accessor map classes from
 * the ly.img.android packages have been initialised. The static initialiser runs once, the first
 * time this class is used: it takes the reference to the shared map and then reads each module's
 * map in turn. @Keep marks the class to be retained by code shrinking.
 */
package com.zalbetix.biggo.app.events;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * It's used to instantiate all event accessor classes for the android-event-bus.
 *
 */
@Keep
@SuppressWarnings("unchecked")
public final class $EventAccessorMap {

    /**
     * Holds the same HashMap instance as
     * ly.img.android.events.$EventAccessorMap.classAccessorsMap, so anything put into one is
     * visible through the other.
     */
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap;

    static {
        classAccessorsMap = ly.img.android.events.$EventAccessorMap.classAccessorsMap;
        // The size() results are thrown away. Reading each static field makes the Java runtime
        // load and initialise that class and run its static initialiser if it has not already run.
        // Removing a line would leave that class uninitialised until something else touches it.
        ly.img.android.pesdk.backend.overlay.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.brush.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.text.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.text_design.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.video_trim.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.sticker_smart.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.sticker.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.filter.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.overlay.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.background_removal.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.sticker.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.transform.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.text.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.adjustment.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.focus.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.text_design.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.video_composition.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.video_library.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.video_core.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.audio_composition.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.filter.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.frame.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.brush.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.adjustment.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.frame.events.$EventAccessorMap.classAccessorsMap.size();
    }
}
