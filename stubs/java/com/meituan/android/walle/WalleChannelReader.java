/*
 * Stand-in for Walle's channel reader (com.meituan.android.walle), which no registry serves. It reads
 * the channel info that the packaging step writes into the installed APK: the APK Signing Block entry
 * with id 0x71777777, a JSON object whose "channel" is the channel.
 */
package com.meituan.android.walle;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultValue) {
        String channel = get(context, "channel");
        return channel == null ? defaultValue : channel;
    }

    /**
     * A value of the APK's channel info, or null when the APK carries none.
     */
    public static String get(Context context, String key) {
        try {
            JSONObject info = readChannelInfo(new File(context.getApplicationInfo().sourceDir));
            return info == null ? null : info.optString(key, null);
        } catch (IOException | JSONException | RuntimeException e) {
            return null;
        }
    }

    private static JSONObject readChannelInfo(File apk) throws IOException, JSONException {
        if (!apk.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDirectory = centralDirectoryOffset(file);
            if (centralDirectory < 32) {
                return null;
            }
            ByteBuffer footer = read(file, centralDirectory - 24, 24);
            long blockSize = footer.getLong(0);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))
                    || blockSize < 24 || blockSize > centralDirectory - 8) {
                return null;
            }
            // The pairs lie between the block's leading size and its footer.
            ByteBuffer pairs = read(file, centralDirectory - blockSize, (int) blockSize - 24);
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new JSONObject(new String(value, StandardCharsets.UTF_8));
                }
            }
            return null;
        }
    }

    /**
     * Finds the End of Central Directory record (it may be followed by a comment) and returns the
     * central directory's offset, or -1.
     */
    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_SIZE) {
            return -1;
        }
        int searched = (int) Math.min(length, EOCD_SIZE + 0xffff);
        ByteBuffer tail = read(file, length - searched, searched);
        for (int i = searched - EOCD_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE && (tail.getShort(i + 20) & 0xffff) == searched - EOCD_SIZE - i) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
