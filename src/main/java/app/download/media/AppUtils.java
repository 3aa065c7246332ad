/*
 * Gathers static helpers that the app's screens and players call directly: typed reads and writes
 * on one private preferences file, recursive deletion and the app storage folder, building and
 * parsing pssh boxes, creating ExoPlayer instances, peeking WAV headers, transport-stream clock
 * values and Vorbis headers, gated logging, SpinKit sprite control, Glide image header probing and
 * the storage permission flow. Apart from preferences and files, the shared state is the bandwidth
 * meter that every player created here reuses and the last settings dialog shown. buildPsshBox
 * writes the layout that parsePsshUuid reads back. markPermissionRequested records flags that
 * wasPermissionRequested combines with the system rationale, and checkStoragePermissions uses that
 * pair to choose between asking again and showing the settings dialog.
 */
package app.download.media;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.browservideo.smartbrowser.videodownloader.R;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.audio.WavUtil;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class AppUtils {

    /**
     * Throws IllegalArgumentException carrying message when expression is false; returns normally
     * otherwise.
     */
    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Both sides must differ from Integer.MIN_VALUE and fit within 512 by 384; e.g. 512x384 passes
     * while 640x360 fails on width.
     */
    public static boolean isValidDimensions(int width, int height) {
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE
                && width <= 512
                && height <= 384;
    }

    /**
     * Counts how many right shifts empty the value, i.e. the bits needed to hold it: 5 (binary
     * 101) gives 3, 8 gives 4, and zero or any negative value gives 0 because the loop never runs.
     */
    public static int bitLength(int maxValue) {
        int count = 0;
        while (maxValue > 0) {
            count++;
            maxValue >>>= 1;
        }
        return count;
    }

    /**
     * All typed save/get helpers share one private preferences file; apply() updates the in-memory
     * copy at once and writes to disk in the background, so a following getSaved call already sees
     * the value.
     */
    public static void saveInt(Context context, String preferenceKey, int preferenceValue) {
        context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).edit().putInt(preferenceKey, preferenceValue).apply();
    }

    public static int getSavedInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void saveBoolean(Context context, String preferenceKey, boolean preferenceValue) {
        context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).edit().putBoolean(preferenceKey, preferenceValue).apply();
    }

    public static boolean getSavedBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void saveString(Context context, String preferenceKey, String preferenceValue) {
        context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).edit().putString(preferenceKey, preferenceValue).apply();
    }

    /**
     * Deletes depth first, each child recursively before the directory itself. The first child
     * that fails to delete stops the walk and returns false, leaving the remaining entries in
     * place.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] files = file.list();
            // A null listing, which File.list gives on an I/O error, or an empty one goes straight
            // to deleting the directory.
            if (!(files == null || files.length <= 0)) {
                for (String name : files) {
                    if (!deleteRecursively(new File(file, name))) {
                        return false;
                    }
                }
            }
        }
        // For a plain file this is the only step; a directory is only removed here once all its
        // children are gone.
        return file.delete();
    }

    public static String getSavedString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Create a byte[] for pssh data box.
     *
     * @param uuid 16 byte unique identifier for protection scheme
     * @param data initialization data for chosen protection scheme
     * @return a pssh data box
     */
    public static byte[] buildPssh(UUID uuid, byte[] data) {
        // Passing no key ids makes a version 0 box.
        return buildPsshBox(uuid, null, data);
    }

    /**
     * Create a byte[] for pssh data box.
     *
     * @param uuid 16 byte unique identifier for protection scheme
     * @param data initialization data for chosen protection scheme
     * @return a pssh data box
     */
    public static byte[] buildPsshBox(UUID uuid, UUID[] keyIds, byte[] data) {
        //compute pssh length in bytes
        int length = 32;
        // The base 32 bytes are the size, type, version-and-flags and data-size words (4 each)
        // plus the 16-byte system id; e.g. 10 bytes of data and no key ids give 42.
        if (null != data) {
            length += data.length;
        }

        if (null != keyIds) {
            // Version 1 adds a 4-byte key id count and 16 bytes per id; two ids and 10 bytes of
            // data give 32 + 10 + 4 + 32 = 78.
            length += 4 + (keyIds.length * 16);
        }

        // ByteBuffer writes big-endian by default, and the first word is the whole box size
        // including itself, which is what parsePsshUuid checks against the array length.
        ByteBuffer pssh = ByteBuffer.allocate(length);
        pssh.putInt(length);
        pssh.putInt(Util.getIntegerCodeForString("pssh"));

        // if keyIds are present then set version to 1 else 0
        if (null != keyIds) {
            // The version sits in the top byte of this word and the low 24 flag bits stay zero,
            // matching the (word >> 24) & 255 read in parsePsshUuid.
            pssh.putInt(0x01 << 24);
        } else {
            pssh.putInt(0x00 << 24);
        }

        //append 16 byte Protection System ID (uuid)
        pssh.putLong(uuid.getMostSignificantBits());
        pssh.putLong(uuid.getLeastSignificantBits());

        // set version 1 specific params
        if (null != keyIds) {
            //append 4 byte element count which is number of keyIds elements
            pssh.putInt(keyIds.length);
            for (UUID id : keyIds) {
                pssh.putLong(id.getMostSignificantBits());
                pssh.putLong(id.getLeastSignificantBits());
            }
        }

        //append 4 byte data length
        if (null != data && data.length != 0) {

            //append the actual data (contains pssh payload)
            pssh.putInt(data.length);
            // The data-size word and payload are written only for non-empty data.
            pssh.put(data);
        }

        // The array is exactly length bytes; with null or empty data its last four bytes keep the
        // zero the buffer was allocated with, which reads back as a data size of 0.
        return pssh.array();
    }

    /**
     * Builds a player from default renderers, load control and media source factory plus the given
     * track selector; every player made here gets the same bandwidth meter instance.
     */
    public static SimpleExoPlayer createExoPlayer(Context context, TrackSelector trackSelector) {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        int sdkInt = Util.SDK_INT;
        Looper myLooper = Looper.myLooper();
        // The player is bound to the calling thread's looper, or to the main looper when the
        // caller has none, and is then to be used from that thread.
        Looper looper = myLooper == null ? Looper.getMainLooper() : myLooper;
        AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);
        BandwidthMeter meter;
        // Shared bandwidth meter, created once
        synchronized (AppUtils.class) {
            // Creation and the read happen under the class lock, so two threads creating players
            // at once cannot build two meters.
            if (bandwidthMeter == null) {
                DefaultBandwidthMeter.Builder singletonBuilder = new DefaultBandwidthMeter.Builder(context);
                bandwidthMeter = singletonBuilder.build();
            }
            meter = bandwidthMeter;
        }

        return new SimpleExoPlayer.Builder(context, renderersFactory, trackSelector, new DefaultMediaSourceFactory(context), loadControl, meter, analyticsCollector)
                .setLooper(looper).build();
    }

    /**
     * Null until the first createExoPlayer call; being public, it can also be read or replaced
     * outside the lock.
     */
    public static BandwidthMeter bandwidthMeter;


    /**
     * Returns the 16-byte system id of a version 0 or 1 pssh box, or null when a check fails:
     * fewer than 32 bytes, wrong size word or type, version above 1, or a data size that does not
     * exactly match the bytes left.
     */
    public static UUID parsePsshUuid(byte[] psshData) {
        ParsableByteArray psshAtom = new ParsableByteArray(psshData);
        UUID uuid;
        if (psshAtom.limit() < 32) {
            uuid = null;
        } else {
            psshAtom.setPosition(0);
            // After the first read, bytesLeft() is the array length minus 4, so the size word must
            // equal the whole array length; a 42-byte array needs 42 there. The || short-circuits,
            // so the type is read only when the size matches.
            if (psshAtom.readInt() != psshAtom.bytesLeft() + 4 || psshAtom.readInt() != Util.getIntegerCodeForString("pssh")) {
                uuid = null;
            } else {
                // Only the top byte is the version; the & 255 keeps sign bits from the shift out
                // of the result.
                int version = (psshAtom.readInt() >> 24) & 255;
                if (version > 1) {
                    Log.w("PsshAtomUtil", "Unsupported pssh version: " + version);
                    uuid = null;
                } else {
                    UUID systemId = new UUID(psshAtom.readLong(), psshAtom.readLong());

                    if (version == 1) {
                        // Version 1 boxes carry a key id count and 16 bytes per id; these are
                        // skipped, so key ids never affect the result.
                        psshAtom.skipBytes(psshAtom.readUnsignedIntToInt() * 16);
                    }

                    int dataSize = psshAtom.readUnsignedIntToInt();
                    // Trailing bytes after the payload, or a size running past the end, make the
                    // box invalid.
                    if (dataSize != psshAtom.bytesLeft()) {
                        uuid = null;
                    } else {
                        byte[] data = new byte[dataSize];

                        System.arraycopy(psshAtom.getData(), psshAtom.getPosition(), data, 0, dataSize);
                        psshAtom.skipBytes(dataSize);

                        uuid = systemId;
                    }
                }
            }
        }

        return uuid;
    }

    /**
     * Works only on the peek position, so the input's read position does not move; on success the
     * peek position is left just past the format chunk. Returns null for a non-RIFF or non-WAVE
     * file or an unsupported encoding, and throws ParserException when the block alignment
     * disagrees with channels and bit depth.
     */
    public static WavHeader readWavHeader(ExtractorInput input) throws IOException, InterruptedException {
        ParsableByteArray scratch;
        Objects.requireNonNull(input);
        scratch = new ParsableByteArray(16);

        // Make sure the first chunk in the file is a RIFF chunk.
        ChunkHeader chunkHeader = ChunkHeader.peek(input, scratch);
        // The first 8 bytes must be a RIFF chunk header; its size is not used.
        if (chunkHeader.id != WavUtil.RIFF_FOURCC) {
            return null;
        }

        // The 4-byte form type right after the RIFF header must be WAVE; readInt is big-endian,
        // like the fourcc constants.
        input.peekFully(scratch.getData(), 0, 4, false);
        scratch.setPosition(0);
        int riffFormat = scratch.readInt();
        if (riffFormat != WavUtil.WAVE_FOURCC) {
            Log.e("WavHeaderReader", "Unsupported RIFF format: " + riffFormat);
            return null;
        }

        // Skip chunks until we find the format chunk.
        chunkHeader = ChunkHeader.peek(input, scratch);
        // Each chunk before the format chunk is skipped by its declared body size, cast to int.
        // The loop ends only on finding the format chunk or when a peek fails at the end of the
        // input.
        while (chunkHeader.id != WavUtil.FMT_FOURCC) {
            input.advancePeekPosition((int) chunkHeader.size, false);
            chunkHeader = ChunkHeader.peek(input, scratch);
        }
        // The format body must hold at least the 16 bytes read next; a shorter one fails the read
        // here.
        Assertions.checkState(chunkHeader.size >= 16L);

        // Read the audio format details.
        input.peekFully(scratch.getData(), 0, 16, false);
        scratch.setPosition(0);
        // Fields are little-endian in this order: format type, channels, sample rate, byte rate,
        // block alignment, bits per sample.
        int type = scratch.readLittleEndianUnsignedShort();
        int numChannels = scratch.readLittleEndianUnsignedShort();
        int sampleRate = scratch.readLittleEndianUnsignedIntToInt();
        int byteRate = scratch.readLittleEndianUnsignedIntToInt();
        int blockAlignment = scratch.readLittleEndianUnsignedShort();
        int bitsPerSample = scratch.readLittleEndianUnsignedShort();

        // One block holds one sample for every channel, e.g. stereo 16-bit needs 2 * 16 / 8 = 4;
        // any other value throws.
        int expectedBlockAlignment = numChannels * bitsPerSample / 8;
        if (blockAlignment != expectedBlockAlignment) {
            throw new ParserException("Expected block alignment: " + expectedBlockAlignment + "; got: "
                    + blockAlignment);
        }

        // 0 means an unsupported encoding
        int encoding;
        // Float is accepted only at 32 bits; PCM and extensible types both take their encoding
        // from the bit depth alone, and any other type maps to 0.
        switch (type) {
            case 3: // IEEE float
                encoding = bitsPerSample == 32 ? 4 : 0;
                break;
            case 6: // A-law
                encoding = 536870912;
                break;
            case 7: // mu-law
                encoding = 268435456;
                break;
            case 1: // PCM
                encoding = Util.getPcmEncoding(bitsPerSample);
                break;
            case 65534: // extensible
                encoding = Util.getPcmEncoding(bitsPerSample);
                break;
            default:
                encoding = 0;
                break;
        }

        // A 0 from any branch logs and returns null rather than throwing.
        if (encoding == 0) {
            Log.e("WavHeaderReader", "Unsupported WAV format: " + bitsPerSample + " bit/sample, type " + type);
            return null;
        }

        // Skip any remaining unread data before the data chunk body.
        input.advancePeekPosition((int) chunkHeader.size - 16, false);

        // By now the peek position sits past the whole format chunk, e.g. 2 more bytes were
        // skipped for an 18-byte body, so a caller continues at the next chunk header.
        return new WavHeader(numChannels, sampleRate, byteRate, blockAlignment, bitsPerSample, encoding);
    }

    /**
     * Reads the 33-bit clock value from the adaptation field of the packet that starts at
     * {@code limit}, if its id matches {@code streamId}; otherwise returns C.TIME_UNSET.
     */
    public static long readSampleTimestamp(ParsableByteArray buffer, int limit, int streamId) {
        // Jumps to limit and needs one 4-byte header word plus at least the adaptation length
        // byte, hence the 5-byte minimum; each failed check returns C.TIME_UNSET. The buffer
        // position is moved and not restored.
        buffer.setPosition(limit);
        if (buffer.bytesLeft() < 5) {
            return C.TIME_UNSET;
        }
        // The top byte of the word is not examined; only the lower three bytes are tested.
        int syncWord = buffer.readInt();

        // Bit 23 is the transport error indicator; a packet with it set gives no timestamp.
        if ((syncWord & 0x80_00_00) != 0) {
            return C.TIME_UNSET;
        }

        // The 13-bit packet id spans bits 8 to 20; e.g. word 0x47010030 gives id 0x100.
        int packetId = (syncWord & 0x1F_FF_00) >> 8;
        if (packetId != streamId) {
            return C.TIME_UNSET;
        }

        // The adaptation field control bit 0x20 must be set; packets without an adaptation field
        // carry no clock here.
        boolean adaptationFieldExists = (syncWord & 0x20) != 0;
        if (!adaptationFieldExists) {
            return C.TIME_UNSET;
        }

        // Reads the adaptation length, which must be at least 7, then, with 7 or more bytes left,
        // the flags byte whose 0x10 bit marks the clock as present; the && order reads each byte
        // only after the previous test passed.
        if (buffer.readUnsignedByte() >= 7 && buffer.bytesLeft() >= 7 && (buffer.readUnsignedByte() & 0x10) == 0x10) {
            byte[] timestampBuffer = new byte[6];
            System.arraycopy(buffer.getData(), buffer.getPosition(), timestampBuffer, 0, 6);
            buffer.skipBytes(6);
            // The 33-bit value is the first 32 bits of the copied bytes shifted up by one plus the
            // top bit of the fifth byte; e.g. bytes 00 00 00 01 80 give (1 << 1) | 1 = 3.
            long ts = (long) (timestampBuffer[0] & 0xFF) << 25 | ((long) (timestampBuffer[1] & 0xFF)) << 17 |
                    ((long) (timestampBuffer[2] & 0xFF)) << 9 | ((long) (timestampBuffer[3] & 0xFF)) << 1 |
                    ((long) (timestampBuffer[4] & 0xFF)) >> 7;
            return ts;
        }

        return C.TIME_UNSET;
    }

    // Runs the call and repeats it with the input the strategy returns, for at most maxAttempts
    // calls.
    public static <TInput, TResult, TException extends Throwable> TResult retry(int maxAttempts, TInput input,
            Function<TInput, TResult, TException> function, RetryStrategy<TInput, TResult> retryStrategy)
            throws TException {
        // With maxAttempts below 1, the call runs once and the strategy is not asked.
        if (maxAttempts < 1) {
            return function.apply(input);
        }
        TResult result;
        // E.g. maxAttempts 3 with a strategy that always returns an input runs the call three
        // times, the count dropping after each call until it reaches 0. The strategy is asked
        // after the last call too, and the last result is returned whether or not the strategy
        // wanted another try.
        do {
            result = function.apply(input);
            // A null input from the strategy ends the attempts.
            input = retryStrategy.shouldRetry(input, result);
        } while (input != null && --maxAttempts >= 1);
        return result;
    }

    // Checks the header type byte and the "vorbis" signature; throws unless quiet.
    public static boolean verifyVorbisHeader(int headerType, ParsableByteArray header, boolean quiet) throws ParserException {
        // Needs 7 bytes: the header type byte plus the six letters. Each check consumes bytes, so
        // a failure leaves the position partway through the header.
        if (header.bytesLeft() < 7) {
            if (!quiet) {
                throw new ParserException("too short header: " + header.bytesLeft());
            }
            return false;
        }
        if (header.readUnsignedByte() != headerType) {
            if (!quiet) {
                throw new ParserException("expected header type " + Integer.toHexString(headerType));
            }
            return false;
        }
        // The && chain stops reading at the first mismatching letter.
        if (header.readUnsignedByte() == 'v' && header.readUnsignedByte() == 'o' && header.readUnsignedByte() == 'r' && header.readUnsignedByte() == 'b'
                && header.readUnsignedByte() == 'i' && header.readUnsignedByte() == 's') {
            return true;
        }
        if (!quiet) {
            throw new ParserException("expected characters 'vorbis'");
        }
        return false;
    }

    /**
     * Unlike the formatted helpers, this and logWarning use the category itself as the tag,
     * without the logTag prefix or truncation.
     */
    public static void logVerbose(String category, String message) {
        if (Log.isLoggable(category, Log.VERBOSE)) {
            Log.v(category, message);
        }
    }

    /**
     * The template is formatted only when the tag is loggable at this level, so disabled logging
     * builds no string.
     */
    public static void logDebug(String category, String template, Object argument) {
        String tag = logTag(category);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(template, argument));
        }
    }

    public static void logDebugVarargs(String category, String template, Object... arguments) {
        String tag = logTag(category);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(template, arguments));
        }
    }

    public static void logInfo(String category, String template, Object argument) {
        String tag = logTag(category);
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format(template, argument));
        }
    }

    public static void logWarning(String category, String message) {
        if (Log.isLoggable(category, Log.WARN)) {
            Log.w(category, message);
        }
    }

    public static void logWarn(String category, String template, Object argument) {
        String tag = logTag(category);
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, String.format(template, argument));
        }
    }

    public static void logError(String category, String message, Throwable throwable) {
        String tag = logTag(category);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * Before API 26, tags longer than 23 characters are cut to 23, the older platform limit; the
     * 9-character prefix leaves 14 for the category, so e.g. a 20-character category loses its
     * last 6.
     */
    public static String logTag(String category) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return "TRuntime." + category;
        }
        String tag = "TRuntime." + category;
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    /**
     * Starts each sprite in argument order; a call with no sprites does nothing.
     */
    public static void startAll(Sprite... animators) {
        for (Sprite animator : animators) {
            animator.start();
        }
    }

    public static void stopAll(Sprite... animators) {
        for (Sprite animator : animators) {
            animator.stop();
        }
    }

    /**
     * Returns true if any of the given animators is running.
     */
    public static boolean anyRunning(Sprite... animators) {
        // Stops at the first running sprite; no sprites gives false.
        for (Sprite animator : animators) {
            if (animator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    public static void setCodecSpecificData(MediaFormat format, List<byte[]> initializationData) {
        for (int i = 0; i < initializationData.size(); i++) {
            // Each array becomes key csd-0, csd-1 and so on by list position, so order matters.
            // ByteBuffer.wrap shares the array, so later changes to it show in the format.
            format.setByteBuffer("csd-" + i, ByteBuffer.wrap(initializationData.get(i)));
        }
    }

    public static void setOptionalInteger(MediaFormat format, String key, int value) {
        // Format.NO_VALUE means unset, and the key is then left out instead of being stored as
        // that sentinel.
        if (value != Format.NO_VALUE) {
            format.setInteger(key, value);
        }
    }

    /**
     * Combines each character from {@code first} and {@code second} to one string.
     *
     * @throws IllegalArgumentException If lengths of both {@link String Strings} differ for more
     *                                  than one.
     */
    public static String interleave(String first, String second) {
        int diff = first.length() - second.length();
        // first must be as long as second or exactly one longer. E.g. "ace" and "bd" give "abcde".
        if (diff < 0 || 1 < diff) {
            throw new IllegalArgumentException("Invalid input received");
        }

        StringBuilder strBuilder = new StringBuilder(first.length() + second.length());
        for (int i = 0; i < first.length(); i++) {
            strBuilder.append(first.charAt(i));

            // This test fails only when first is one longer, on its last character.
            if (second.length() > i) {
                strBuilder.append(second.charAt(i));
            }
        }
        return strBuilder.toString();
    }

    public static boolean isMediaStoreUri(Uri uri) {
        // True only for content URIs whose authority is the MediaStore one; null gives false.
        return uri != null
                && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Returns true only when both permissions for this API level are already granted; otherwise it
     * starts a request or shows the settings dialog and returns false, so a grant made now arrives
     * later through the activity's permission result callback with request code 1.
     */
    public static boolean checkStoragePermissions(final AppCompatActivity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            final int imagesPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
            final int videoPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO);
            if (imagesPermission == PackageManager.PERMISSION_GRANTED && videoPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // The system prompt is shown only when neither permission reads as requested: on
                // first use, or after a denial for which the system still offers a rationale;
                // otherwise the user is sent toward settings.
                if (!wasPermissionRequested(context, Manifest.permission.READ_MEDIA_IMAGES) && !wasPermissionRequested(context, Manifest.permission.READ_MEDIA_VIDEO)) {
                    ActivityCompat.requestPermissions(context, new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
                    }, 1);
                    // Marking right after asking lets a later refusal without rationale route to
                    // the dialog.
                    markPermissionRequested(context, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
                } else {
                    showGoToSettingsDialog(context);
                }
            }
            return false;
        } else {
            // For older versions
            final int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            final int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Below API 33 the pair is read and write external storage, handled the same way.
            if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                if (!wasPermissionRequested(context, Manifest.permission.READ_EXTERNAL_STORAGE) && !wasPermissionRequested(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(context, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 1);
                    markPermissionRequested(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    showGoToSettingsDialog(context);
                }
            }
            return false;
        }
    }

    public static void showGoToSettingsDialog(final AppCompatActivity activity) {
        // Each call builds a new dialog and stores it in permissionDialog, replacing any earlier
        // one there; back and touches outside cancel it.
        permissionDialog = new Dialog(activity, R.style.CustomDialog);
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.setCancelable(true);
        permissionDialog.setCanceledOnTouchOutside(true);
        permissionDialog.setContentView(R.layout.dialog_go_to_settings);

        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvCancel = permissionDialog.findViewById(R.id.tv_cancel);
        TextView tvGoToSettings = permissionDialog.findViewById(R.id.tv_go_to_settings);

        // Both listeners receive the activity and carry the cancel and settings actions.
        tvCancel.setOnClickListener(new PermissionDismissListener(activity));

        tvGoToSettings.setOnClickListener(new OpenAppSettingsListener(activity));

        permissionDialog.show();
    }


    /**
     * The most recently built settings dialog, or null before the first one.
     */
    public static Dialog permissionDialog;

    public static void shareLink(Context context, String url) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_TEXT, url);

            // The chooser lets the user pick the target app; when no activity can take the send,
            // the exception is printed and nothing else happens.
            context.startActivity(Intent.createChooser(intent, "Share Link via"));

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries each Glide parser in order on the same stream start and returns the first orientation
     * that is not UNKNOWN_ORIENTATION; a null stream returns that value at once.
     */
    public static int getOrientationFromStream(List<ImageHeaderParser> parsers, InputStream is, ArrayPool arrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        } else {
            // A stream without mark support is wrapped in a Glide buffered stream drawing buffers
            // from arrayPool, so each parser can be rewound.
            InputStream markable = !is.markSupported() ? new RecyclableBufferedInputStream(is, arrayPool) : is;
            // The mark only has to hold for MARK_READ_LIMIT bytes; a parser reading further may
            // leave reset unable to return.
            markable.mark(MARK_READ_LIMIT);
            OrientationReader reader = parser -> {
                try {
                    return parser.getOrientation(markable, arrayPool);
                } finally {
                    // Reset runs in finally, so the stream is rewound even when a parser throws
                    // and the exception propagates.
                    markable.reset();
                }
            };
            return getOrientationFromReader(parsers, reader);
        }
    }

    /**
     * Same flow as getOrientationFromStream, asking each parser for the type instead of the
     * orientation.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromStream(List<ImageHeaderParser> parsers, InputStream is, ArrayPool arrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            InputStream markable = !is.markSupported() ? new RecyclableBufferedInputStream(is, arrayPool) : is;
            markable.mark(MARK_READ_LIMIT);
            TypeReader reader = parser -> {
                try {
                    return parser.getType(markable);
                } finally {
                    markable.reset();
                }
            };
            return getImageTypeFromReader(parsers, reader);
        }
    }

    /**
     * The buffer variant needs no mark; ByteBufferUtil.rewind restores the buffer after each
     * parser.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            TypeReader reader = parser -> {
                try {
                    return parser.getType(buffer);
                } finally {
                    ByteBufferUtil.rewind(buffer);
                }
            };
            return getImageTypeFromReader(parsers, reader);
        }
    }

    /**
     * Parsers are asked in list order and the first known type wins, so earlier parsers take
     * precedence; an empty list gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromReader(List<ImageHeaderParser> parsers,
            TypeReader reader) throws IOException {
        int size = parsers.size();

        for (int i = 0; i < size; ++i) {
            ImageHeaderParser.ImageType type = reader.getTypeAndRewind(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * 5 MiB (5 * 1024 * 1024 bytes) of header data that each parser may read before the stream is
     * reset.
     */
    private static final int MARK_READ_LIMIT = 5242880;

    public static int getOrientationFromReader(List<ImageHeaderParser> parsers, OrientationReader streamReader) throws IOException {
        int size = parsers.size();

        for (int i = 0; i < size; ++i) {
            int orientation = streamReader.getOrientationAndRewind(parsers.get(i));
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }

        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * Combines the stored flag with the system rationale: not stored and no rationale (never
     * asked) gives false, stored with a rationale (denied once) gives false, stored without a
     * rationale gives true, the state where the system no longer shows its prompt. Uses a
     * preferences file separate from the typed helpers.
     */
    public static boolean wasPermissionRequested(AppCompatActivity context, String permission) {
        String prefsName = "GENERIC_PREFERENCES";
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        boolean permissionRequested = sharedPreferences.getBoolean(permission, false);
        return permissionRequested != context.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * The flag wasPermissionRequested reads: once asked, a refusal with no rationale left means "don't ask again".
     */
    public static void markPermissionRequested(AppCompatActivity context, String... permissions) {
        // All flags go through one editor and are applied together.
        SharedPreferences.Editor editor = context.getSharedPreferences("GENERIC_PREFERENCES", Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        editor.apply();
    }

    public static File getStorageDir(Context context) {
        // App-specific external "sc" directory, created if missing.
        File file = context.getExternalFilesDir("sc");
        // Null while shared storage is unavailable: the app's internal files folder takes its place.
        if (file == null) file = new File(context.getFilesDir(), "sc");
        // A failed mkdirs is only left unlogged; the File is returned whether or not the folder
        // now exists.
        if (!file.exists()) {
            if (file.mkdirs()) {
                Log.d("Storage", "success");
            }
        }

        return file;
    }

    /**
     * Read-only media counts as available too, so true does not mean the storage is writable.
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) || Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    // The names the main menu and the startup check give to the helpers above.

    public static void stringSave(Context context, String preferenceKey, String preferenceValue) {
        saveString(context, preferenceKey, preferenceValue);
    }

    public static boolean hasStoragePermission(AppCompatActivity context) {
        return checkStoragePermissions(context);
    }

    public static boolean deleteRecursive(File file) {
        return deleteRecursively(file);
    }

    public static File getTempFolder(Context context) {
        return getStorageDir(context);
    }

    /**
     * The RIFF chunk header readWavHeader walks. ExoPlayer keeps its own one package-private.
     */
    public static final class ChunkHeader {
        /**
         * The four ASCII id characters read big-endian, to compare with the fourcc constants.
         */
        public final int id;
        /**
         * Body size in bytes, not counting this 8-byte header; readWavHeader skips exactly this
         * many bytes to reach the next chunk.
         */
        public final long size;

        public ChunkHeader(int id, long size) {
            this.id = id;
            this.size = size;
        }

        /**
         * Peeks the 8-byte header (id, then little-endian size) at the peek position.
         */
        public static ChunkHeader peek(ExtractorInput input, ParsableByteArray scratch) throws IOException {
            // Without the end-of-input flag, peekFully fails when fewer than 8 bytes remain;
            // scratch must hold at least 8 bytes and its position is reset to 0 before reading.
            input.peekFully(scratch.getData(), 0, 8);
            scratch.setPosition(0);
            int id = scratch.readInt();
            long size = scratch.readLittleEndianUnsignedInt();
            return new ChunkHeader(id, size);
        }
    }

    /**
     * The format readWavHeader returns. ExoPlayer keeps its own one package-private.
     */
    public static final class WavHeader {
        public final int numChannels;
        public final int sampleRateHz;
        public final int averageBytesPerSecond;
        public final int blockAlignment;
        public final int bitsPerSample;
        /**
         * Set from readWavHeader's switch, and never 0 when built there.
         */
        public final int encoding;

        public WavHeader(int numChannels, int sampleRateHz, int averageBytesPerSecond, int blockAlignment, int bitsPerSample, int encoding) {
            this.numChannels = numChannels;
            this.sampleRateHz = sampleRateHz;
            this.averageBytesPerSecond = averageBytesPerSecond;
            this.blockAlignment = blockAlignment;
            this.bitsPerSample = bitsPerSample;
            this.encoding = encoding;
        }
    }

    /**
     * Reads the image type with one parser and rewinds the source (Glide keeps its own one
     * package-private).
     */
    public interface TypeReader {
        ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Reads the orientation with one parser and rewinds the source.
     */
    public interface OrientationReader {
        int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
    }
}
