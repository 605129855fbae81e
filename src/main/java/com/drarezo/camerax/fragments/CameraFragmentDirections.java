/*
 * Builds the navigation actions that lead away from the camera screen. The sketch and permissions
 * actions carry no arguments and only map to an action id. The gallery action wraps one required
 * root-directory string: it keeps the string in a map, copies it into a Bundle when navigation
 * asks for arguments, and compares and hashes by that string plus its fixed action id. Two gallery
 * actions with the same directory are therefore equal.
 */
package com.drarezo.camerax.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarezo.camerax.R;

import java.util.HashMap;

public class CameraFragmentDirections {

    @NonNull
    public static NavDirections toSketchFragment() {
        return new ActionOnlyNavDirections(R.id.action_camera_fragment_to_sketch_fragment);
    }

    @NonNull
    public static ActionCameraToGallery toGallery(@NonNull String rootDirectory) {
        return new ActionCameraToGallery(rootDirectory);
    }

    @NonNull
    public static NavDirections toPermissions() {
        return new ActionOnlyNavDirections(R.id.action_camera_to_permissions);
    }

    public static class ActionCameraToGallery implements NavDirections {
        /**
         * Raw map keyed by argument name; only "root_directory" is ever put into it, so
         * getArguments and getRootDirectory depend on that one key.
         */
        public final HashMap arguments = new HashMap();

        public ActionCameraToGallery(@NonNull String rootDirectory) {
            // @NonNull is only an annotation, so a null is rejected here at runtime instead of
            // reaching the map and later the Bundle.
            if (rootDirectory == null) {
                throw new IllegalArgumentException("Argument \"root_directory\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("root_directory", rootDirectory);
        }

        @NonNull
        public ActionCameraToGallery setRootDirectory(@NonNull String rootDirectory) {
            // Same runtime null check as the constructor, so the map can never hold a null
            // directory.
            if (rootDirectory == null) {
                throw new IllegalArgumentException("Argument \"root_directory\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("root_directory", rootDirectory);
            // Returning this lets callers chain the setter onto toGallery(...).
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The constructor always stores the key, so in practice the Bundle always carries the
            // directory.
            if (this.arguments.containsKey("root_directory")) {
                __outBundle.putString("root_directory", (String) this.arguments.get("root_directory"));
            }
            return __outBundle;
        }

        @NonNull
        public String getRootDirectory() {
            return (String) this.arguments.get("root_directory");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || ActionCameraToGallery.class != object.getClass()) {
                return false;
            }
            ActionCameraToGallery that = (ActionCameraToGallery) object;
            if (this.arguments.containsKey("root_directory") != that.arguments.containsKey("root_directory")) {
                return false;
            }
            // Null-safe comparison: two null directories count as equal, and one null against one
            // non-null does not.
            if (getRootDirectory() == null ? that.getRootDirectory() != null : !getRootDirectory().equals(that.getRootDirectory())) {
                return false;
            }
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // For a directory hash h and action id a, the result is (31 + h) * 31 + a; with a null
            // directory (h = 0) it is 961 + a.
            return (((1 * 31) + (getRootDirectory() != null ? getRootDirectory().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionCameraToGallery(actionId=" + getActionId() + "){rootDirectory=" + getRootDirectory() + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_camera_to_gallery;
        }
    }
}
