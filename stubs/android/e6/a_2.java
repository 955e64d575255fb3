// Stand-in for the image picker library's image provider enum (shrunk name): the app asks only for
// GALLERY, which the stand-in ImagePickerActivity serves with ACTION_GET_CONTENT.
package e6;

public enum a_2 {
    GALLERY
}
