package org.talvelor;

/**
 * Wrapper class for the HPDF_Image object.
 * 
 */
public class Image {
    private static final String TAG = "Image";

	/**
     * Internal pointer to HPDF_Image returned by talveLor
     */
    @SuppressWarnings("unused")
    private int HPDF_Image_Pointer;

    /**
     * Document owning this image
     */
    protected final Document parent;

    private native void construct(Document parent, String path);

    public Image(Document parent, String path) {
        this.parent = parent;

        // The parent field is assigned before the native call so the document is already set when
        // construct runs.
        construct(parent, path);
    }


    private static native void initIDs();

    static {
        // The native library must be loaded before initIDs, which is itself native and would
        // otherwise fail to link.
        System.loadLibrary("hpdf");
        initIDs();
    }
}
