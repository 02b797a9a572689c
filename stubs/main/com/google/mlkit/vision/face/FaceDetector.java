// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetector (face-detection is not served):
// process and close, as presentation/base/camera/vision/face calls them. Its method: a face is the
// largest 4-connected region of skin-coloured pixels (the RGB skin rule R>95, G>40, B>20,
// max-min>15, |R-G|>15, R>G, R>B) whose box is at least a tenth of the image wide, and an eye's open
// probability is the share of non-skin pixels in that eye's window of the box, full at one fifth.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDetector implements Closeable {
    /** The image is sampled on a grid of at most this many cells a side. */
    private static final int GRID = 160;
    private static final float MIN_FACE_WIDTH = 0.1f;
    private static final float FULLY_OPEN_SHARE = 0.2f;

    private final FaceDetectorOptions options;
    private boolean closed;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    @NonNull
    public Task<List<Face>> process(@NonNull InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        int[] argb;
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap bitmap = image.getBitmapInternal();
        Image mediaImage = image.getMediaImage();
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            argb = new int[width * height];
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        } else if (mediaImage != null && mediaImage.getFormat() == ImageFormat.YUV_420_888) {
            argb = yuvToArgb(mediaImage.getPlanes(), width, height);
        } else {
            // Images built from NV21 or YV12 byte arrays or byte buffers, which ML Kit reads, end
            // here in a failed Task.
            return Tasks.forException(new IllegalArgumentException("Only bitmap and YUV_420_888 images are read"));
        }
        // Detection runs on the upright image, as ML Kit reports coordinates in it.
        for (int turn = 0; turn < image.getRotationDegrees() / 90; turn++) {
            argb = rotateClockwise(argb, width, height);
            int swap = width;
            width = height;
            height = swap;
        }
        return Tasks.forResult(detect(argb, width, height));
    }

    @Override
    public void close() {
        closed = true;
    }

    private List<Face> detect(int[] argb, int width, int height) {
        int step = Math.max(1, (Math.max(width, height) + GRID - 1) / GRID);
        int gw = width / step;
        int gh = height / step;
        if (gw == 0 || gh == 0) return Collections.emptyList();
        boolean[] skin = new boolean[gw * gh];
        for (int y = 0; y < gh; y++) {
            for (int x = 0; x < gw; x++) {
                skin[y * gw + x] = isSkin(argb[(y * step) * width + x * step]);
            }
        }
        // The largest 4-connected skin region, by a flood fill from every unvisited skin cell.
        int[] label = new int[gw * gh];
        int[] queue = new int[gw * gh];
        int best = 0;
        int bestSize = 0;
        int next = 0;
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || label[start] != 0) continue;
            next++;
            int head = 0;
            int tail = 0;
            queue[tail++] = start;
            label[start] = next;
            while (head < tail) {
                int cell = queue[head++];
                int cx = cell % gw;
                int cy = cell / gw;
                int[] around = {cx > 0 ? cell - 1 : -1, cx < gw - 1 ? cell + 1 : -1, cy > 0 ? cell - gw : -1, cy < gh - 1 ? cell + gw : -1};
                for (int n : around) {
                    if (n >= 0 && skin[n] && label[n] == 0) {
                        label[n] = next;
                        queue[tail++] = n;
                    }
                }
            }
            if (tail > bestSize) {
                bestSize = tail;
                best = next;
            }
        }
        if (best == 0) return Collections.emptyList();
        int left = gw, top = gh, right = -1, bottom = -1;
        for (int i = 0; i < label.length; i++) {
            if (label[i] != best) continue;
            left = Math.min(left, i % gw);
            right = Math.max(right, i % gw);
            top = Math.min(top, i / gw);
            bottom = Math.max(bottom, i / gw);
        }
        if (right - left + 1 < gw * MIN_FACE_WIDTH) return Collections.emptyList();
        Rect box = new Rect(left * step, top * step, Math.min(width, (right + 1) * step), Math.min(height, (bottom + 1) * step));
        Float leftEye = null;
        Float rightEye = null;
        if (options.getClassificationMode() == FaceDetectorOptions.CLASSIFICATION_MODE_ALL) {
            // The subject's right eye is on the image's left.
            rightEye = eyeOpen(skin, gw, left, top, right, bottom, 0.15f);
            leftEye = eyeOpen(skin, gw, left, top, right, bottom, 0.55f);
        }
        // This list never holds more than one face, while ML Kit returns every face it finds.
        List<Face> faces = new ArrayList<>();
        faces.add(new Face(box, leftEye, rightEye));
        return faces;
    }

    /** Share of non-skin cells in the window from 25% to 50% of the box height, 30% of its width wide from [from]. */
    private static float eyeOpen(boolean[] skin, int gw, int left, int top, int right, int bottom, float from) {
        int bw = right - left + 1;
        int bh = bottom - top + 1;
        int x0 = left + (int) (bw * from);
        int x1 = left + (int) (bw * (from + 0.3f));
        int y0 = top + bh / 4;
        int y1 = top + bh / 2;
        int all = 0;
        int open = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                all++;
                if (!skin[y * gw + x]) open++;
            }
        }
        if (all == 0) return 0f;
        return Math.min(1f, open / (all * FULLY_OPEN_SHARE));
    }

    private static boolean isSkin(int color) {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    /** BT.601 YUV_420_888 (any row and pixel strides) to ARGB. */
    private static int[] yuvToArgb(Image.Plane[] planes, int width, int height) {
        ByteBuffer yb = planes[0].getBuffer();
        ByteBuffer ub = planes[1].getBuffer();
        ByteBuffer vb = planes[2].getBuffer();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = (yb.get(y * planes[0].getRowStride() + x * planes[0].getPixelStride()) & 0xff) - 16;
                int d = (ub.get((y / 2) * planes[1].getRowStride() + (x / 2) * planes[1].getPixelStride()) & 0xff) - 128;
                int e = (vb.get((y / 2) * planes[2].getRowStride() + (x / 2) * planes[2].getPixelStride()) & 0xff) - 128;
                int r = clamp((298 * c + 409 * e + 128) >> 8);
                int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                int b = clamp((298 * c + 516 * d + 128) >> 8);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static int[] rotateClockwise(int[] argb, int width, int height) {
        int[] out = new int[argb.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[x * height + (height - 1 - y)] = argb[y * width + x];
            }
        }
        return out;
    }
}
