// Stand-in for the image picker library's image provider enum: the app asks only for GALLERY,
// which the stand-in ImagePickerActivity serves with ACTION_GET_CONTENT.
package com.github.drjacky.imagepicker.constant;

public enum ImageProvider {
    GALLERY
}
