package unnamed;

import android.media.MediaCodecInfo;

/**
 * The device's list of media codecs, read one entry at a time, with the feature checks made on a
 * codec's capabilities.
 */
public interface StateProvider {
    int getCodecCount();

    MediaCodecInfo getCodecInfo(int index);

    boolean isCapabilitySupported(
        String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities);
}
