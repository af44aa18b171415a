/* Stand-in for the image-cropper library's view: only the guideline modes that callers name. */
package com.theartofdev.edmodo.cropper;

/**
 * Offers only the ON mode, unlike the library's view, whose Guidelines also include OFF and
 * ON_TOUCH.
 */
public final class CropImageView
{
    public enum Guidelines
    {
        ON
    }
}
