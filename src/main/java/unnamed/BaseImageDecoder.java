/*
 * Decodes Glide ImageDecoder sources, with the actual decode left to a subclass through
 * decodeBitmap. decode reads the decode format, downsample strategy, hardware flag and preferred
 * color space from the Options. It then passes decodeBitmap a header listener that sets up the
 * ImageDecoder once the image size and color space are known. That listener chooses the allocator
 * and memory policy, refuses partial images, computes the target size from the strategy and picks
 * a target color space. handles accepts every source.
 */
package unnamed;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import java.io.IOException;

public abstract class BaseImageDecoder<T> implements ResourceDecoder<ImageDecoder.Source, T> {
    /**
     * Shared process-wide state used to decide whether a hardware bitmap may be allocated.
     */
    public final HardwareConfigState hardwareConfigState = HardwareConfigState.getInstance();

    public abstract Resource<T> decodeBitmap(ImageDecoder.Source source, int width, int height, ImageDecoder.OnHeaderDecodedListener headerDecodedListener) throws IOException;

    @Override // com.bumptech.glide.load.ResourceDecoder
    public final boolean handles(ImageDecoder.Source source, Options options) {
        return true;
    }

    @Override // com.bumptech.glide.load.ResourceDecoder
    public final Resource<T> decode(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
        DownsampleStrategy strategy = options.get(DownsampleStrategy.OPTION);
        Option<Boolean> option = Downsampler.ALLOW_HARDWARE_CONFIG;
        // A missing option counts as false, so hardware bitmaps need an explicit opt-in.
        boolean allowHardware = options.get(option) != null && options.get(option).booleanValue();
        PreferredColorSpace colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
        return decodeBitmap(source, width, height, new ImageDecoder.OnHeaderDecodedListener() {
            public void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source headerSource) {
                // The check uses the requested width and height, not the size found in the header.
                boolean shouldUseHardware = BaseImageDecoder.this.hardwareConfigState.isHardwareConfigAllowed(width, height, allowHardware, false);
                if (shouldUseHardware) {
                    imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                } else {
                    imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                }
                // Only PREFER_RGB_565 asks for the low-RAM policy; other formats keep the
                // decoder's default.
                if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                    imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                }
                imageDecoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
                    @Override // android.graphics.ImageDecoder.OnPartialImageListener
                    public boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
                        // Returning false makes ImageDecoder throw on truncated or corrupt input
                        // instead of returning a partly decoded image.
                        return false;
                    }
                });
                Size size = imageInfo.getSize();
                int requestedWidth = width;
                // Integer.MIN_VALUE means the original size is requested, so the source dimension
                // is used instead. For example, a 4000x3000 image with both values MIN_VALUE is
                // requested at 4000x3000.
                if (requestedWidth == Integer.MIN_VALUE) {
                    requestedWidth = size.getWidth();
                }
                int requestedHeight = height;
                if (requestedHeight == Integer.MIN_VALUE) {
                    requestedHeight = size.getHeight();
                }
                // Example: a 4000x3000 source requested at 1000x1000 with a strategy returning
                // 0.25 becomes a 1000x750 target after rounding.
                float scaleFactor = strategy.getScaleFactor(size.getWidth(), size.getHeight(), requestedWidth, requestedHeight);
                int targetWidth = Math.round(size.getWidth() * scaleFactor);
                int targetHeight = Math.round(size.getHeight() * scaleFactor);
                if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
                    Log.v("ImageDecoder", "Resizing from [" + size.getWidth() + "x" + size.getHeight() + "] to [" + targetWidth + "x" + targetHeight + "] scaleFactor: " + scaleFactor);
                }
                imageDecoder.setTargetSize(targetWidth, targetHeight);
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 28) {
                    // Display P3 is used only when it is preferred and the source reports a
                    // wide-gamut color space; a null source color space falls back to sRGB.
                    imageDecoder.setTargetColorSpace(ColorSpace.get(colorSpace == PreferredColorSpace.DISPLAY_P3 && imageInfo.getColorSpace() != null && imageInfo.getColorSpace().isWideGamut() ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
                } else if (sdkInt >= 26) {
                    imageDecoder.setTargetColorSpace(android.graphics.ColorSpace.get(ColorSpace.Named.SRGB));
                }
            }
        });
    }
}
