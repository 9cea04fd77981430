package callbacks;

/** Marks the object an image page hands to ImageSizeCallback (ImageLoadCallbackAdapter). */
public interface ImageLoadCallback {
}
