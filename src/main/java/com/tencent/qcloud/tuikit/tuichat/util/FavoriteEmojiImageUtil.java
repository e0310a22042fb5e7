/*
 * Turns an image picked by content URI into a file ready to upload as a favorite emoji, plus a
 * preview bitmap whose longest side is at most 512 pixels. prepare reads the MIME type and file
 * name to choose an extension and decodes a downsampled bitmap in two passes over the stream. A
 * GIF then keeps its own file path, and any other image is written to a new cache file, as PNG
 * when the bitmap has alpha and as JPEG otherwise. The returned PreparedImage owns the bitmap and,
 * for re-encoded images, the temp file, so callers must call release once the upload is done.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

public final class FavoriteEmojiImageUtil {
    /**
     * Quality used only for JPEG output; PNG output is written at 100 because PNG is lossless.
     */
    private static final int JPEG_QUALITY = 85;
    /**
     * Upper bound on the longest side of the bitmap that prepare returns.
     */
    private static final int MAX_EMOJI_SIDE = 512;

    private FavoriteEmojiImageUtil() {}

    /**
     * Doubles a power-of-two sample size while the sampled longest side is still more than twice
     * reqSize. For example, 3000x2000 with reqSize 512 goes 3000>1024 to 2, then 1500>1024 to 4,
     * then 750 stops, so it returns 4. Unknown bounds (zero or negative) give 1, which decodes at
     * full size.
     */
    private static int calculateInSampleSize(int width, int height, int reqSize) {
        if (width <= 0 || height <= 0) {
            return 1;
        }
        int sampleSize = 1;
        int longestSide = Math.max(width, height);
        while (longestSide / sampleSize > reqSize * 2) {
            sampleSize *= 2;
        }
        return Math.max(1, sampleSize);
    }

    /**
     * Creates a new empty file in a cache subfolder. The random UUID keeps concurrent uploads from
     * sharing a name, and a folder or file that cannot be created is reported as IOException.
     */
    private static File createTempUploadFile(Context context, String extension) throws IOException {
        File cacheDir = new File(context.getCacheDir(), "emoji_upload");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("create emoji upload cache dir failed");
        }
        File file = new File(cacheDir, "emoji_" + UUID.randomUUID().toString().toUpperCase(Locale.US) + extension);
        if (!file.createNewFile()) {
            throw new IOException("create emoji upload temp file failed");
        }
        return file;
    }

    /**
     * The URI is opened twice because the first stream is used up by the bounds-only pass. Returns
     * null when the decoder cannot read the data, and otherwise returns a bitmap whose longest
     * side is at most maxSide.
     */
    private static Bitmap decodeScaledBitmap(Context context, Uri uri, int maxSide) throws IOException {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(inputStream, null, boundsOptions);
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOptions.inSampleSize = calculateInSampleSize(boundsOptions.outWidth, boundsOptions.outHeight, maxSide);

        Bitmap bitmap;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
        }
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longestSide = Math.max(width, height);
        // Sampling alone can already fit the bound, in which case no scaled copy is made.
        if (longestSide <= maxSide) {
            return bitmap;
        }

        // Continuing the 3000x2000 example, the 750x500 decode gives scale 512/750, so the target
        // is 512x341 (500*0.683 rounds to 341). The minimum of 1 keeps very thin images from
        // getting a zero side.
        float scale = (float) maxSide / longestSide;
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        // createScaledBitmap can return the same instance, and recycling it then would break the
        // bitmap being returned.
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }
        return scaledBitmap;
    }

    /**
     * Uses the file name's suffix in lower case, while a name ending in a dot falls through. Next
     * comes the MIME type's mapped extension, and ".jpg" is the last resort.
     */
    private static String getExtension(String fileName, String mimeType) {
        if (!TextUtils.isEmpty(fileName)) {
            int dotIndex = fileName.lastIndexOf('.');
            if (dotIndex >= 0 && dotIndex < fileName.length() - 1) {
                return fileName.substring(dotIndex).toLowerCase(Locale.US);
            }
        }
        if (!TextUtils.isEmpty(mimeType)) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (!TextUtils.isEmpty(extension)) {
                return "." + extension.toLowerCase(Locale.US);
            }
        }
        return ".jpg";
    }

    /**
     * Any failure of the name lookup becomes null, so getExtension falls back to the MIME type.
     */
    private static String getFileNameSafely(Context context, Uri uri) {
        try {
            return com.tencent.qcloud.tuikit.timcommon.util.FileUtil.getFileName(context, uri);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null context or URI is raised as IOException, so callers handle a single exception type.
     * The application context is used so that no Activity is held.
     */
    public static PreparedImage prepare(Context context, Uri sourceUri) throws IOException {
        if (context == null || sourceUri == null) {
            throw new IOException("image uri is empty");
        }
        Context appContext = context.getApplicationContext();
        String mimeType = appContext.getContentResolver().getType(sourceUri);
        String fileName = getFileNameSafely(appContext, sourceUri);
        String extension = getExtension(fileName, mimeType);
        // Either the MIME type or the extension is enough to treat the source as a GIF.
        boolean isGif = "image/gif".equalsIgnoreCase(mimeType) || ".gif".equalsIgnoreCase(extension);

        // GIFs are decoded too, so every PreparedImage carries a preview bitmap. A decode failure
        // stops the method before any temp file is created.
        Bitmap bitmap = decodeScaledBitmap(appContext, sourceUri, MAX_EMOJI_SIDE);
        if (bitmap == null) {
            throw new IOException("decode image failed");
        }

        // GIFs are uploaded from their original file so the animation is kept
        if (isGif) {
            String path = com.tencent.qcloud.tuikit.timcommon.util.FileUtil.getPathFromUri(sourceUri);
            if (TextUtils.isEmpty(path)) {
                // The bitmap is recycled here because no PreparedImage will own it.
                bitmap.recycle();
                throw new IOException("get gif path failed");
            }
            // The false flag keeps release from deleting the user's own GIF file.
            return new PreparedImage(path, ".gif", bitmap, false);
        }

        // Alpha selects PNG so transparency survives, because JPEG would drop it.
        boolean hasAlpha = bitmap.hasAlpha();
        Bitmap.CompressFormat compressFormat = hasAlpha
                ? Bitmap.CompressFormat.PNG
                : Bitmap.CompressFormat.JPEG;
        String uploadExtension = hasAlpha ? ".png" : ".jpg";
        File outFile = createTempUploadFile(appContext, uploadExtension);
        try (FileOutputStream outputStream = new FileOutputStream(outFile)) {
            if (!bitmap.compress(compressFormat, hasAlpha ? 100 : JPEG_QUALITY, outputStream)) {
                // The bitmap is recycled because nothing will be returned to own it.
                bitmap.recycle();
                throw new IOException("compress image failed");
            }
        }
        return new PreparedImage(outFile.getAbsolutePath(), uploadExtension, bitmap, true);
    }

    /**
     * Result holder that pairs the upload path and extension with the preview bitmap and records
     * whether the upload file is temporary.
     */
    public static class PreparedImage {
        private final String uploadPath;
        private final String uploadExtension;
        private final Bitmap bitmap;
        private final boolean temporaryUploadFile;

        private PreparedImage(String uploadPath, String uploadExtension, Bitmap bitmap,
                              boolean temporaryUploadFile) {
            this.uploadPath = uploadPath;
            this.uploadExtension = uploadExtension;
            this.bitmap = bitmap;
            this.temporaryUploadFile = temporaryUploadFile;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getUploadExtension() {
            return uploadExtension;
        }

        public String getUploadPath() {
            return uploadPath;
        }

        /**
         * Deletes the file only when prepare created it, ignoring delete failures. The isRecycled
         * check makes repeated calls harmless for the bitmap.
         */
        public void release() {
            if (temporaryUploadFile && !TextUtils.isEmpty(uploadPath)) {
                try {
                    File file = new File(uploadPath);
                    file.delete();
                } catch (Exception ignored) {
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
