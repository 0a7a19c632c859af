// Stands in for the app's missing native library "native-lib": BitmapUtils.nativeCompressBitmap
// (an instance method of the Kotlin object com.common.base.utils.BitmapUtils) encodes a Bitmap as
// a JPEG file at the given quality with Debian's libjpeg-turbo, reading the pixels a row at a time
// through Bitmap.getPixels. It returns 0 when the file is written, -1 otherwise (the partial file
// is removed). optimize asks for optimized Huffman tables.
// link: -ljpeg
#include <jni.h>
#include <setjmp.h>
#include <stdio.h>
#include <stdlib.h>
#include <jpeglib.h>

struct error_manager {
    struct jpeg_error_mgr pub;
    jmp_buf jump;
};

static void on_error(j_common_ptr cinfo) {
    longjmp(((struct error_manager *) cinfo->err)->jump, 1);
}

JNIEXPORT jint JNICALL Java_com_common_base_utils_BitmapUtils_nativeCompressBitmap(
        JNIEnv *env, jobject self, jobject bitmap, jint quality, jstring out_file_path, jboolean optimize) {
    jclass bitmap_class = (*env)->GetObjectClass(env, bitmap);
    jmethodID get_pixels = (*env)->GetMethodID(env, bitmap_class, "getPixels", "([IIIIIII)V");
    jint width = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bitmap_class, "getWidth", "()I"));
    jint height = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bitmap_class, "getHeight", "()I"));
    if ((*env)->ExceptionCheck(env) || width <= 0 || height <= 0) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    const char *path = (*env)->GetStringUTFChars(env, out_file_path, NULL);
    FILE *file = fopen(path, "wb");
    jintArray argb_row = (*env)->NewIntArray(env, width);
    jint *argb = malloc(sizeof(jint) * width);
    JSAMPLE *rgb = malloc(3 * (size_t) width);
    struct jpeg_compress_struct cinfo;
    struct error_manager error;
    volatile int result = -1;

    cinfo.err = jpeg_std_error(&error.pub);
    error.pub.error_exit = on_error;
    jpeg_create_compress(&cinfo);
    if (file != NULL && argb_row != NULL && argb != NULL && rgb != NULL && !setjmp(error.jump)) {
        jpeg_stdio_dest(&cinfo, file);
        cinfo.image_width = width;
        cinfo.image_height = height;
        cinfo.input_components = 3;
        cinfo.in_color_space = JCS_RGB;
        jpeg_set_defaults(&cinfo);
        jpeg_set_quality(&cinfo, quality, TRUE);
        cinfo.optimize_coding = optimize ? TRUE : FALSE;
        jpeg_start_compress(&cinfo, TRUE);
        while (cinfo.next_scanline < cinfo.image_height) {
            (*env)->CallVoidMethod(env, bitmap, get_pixels, argb_row, 0, width, 0, (jint) cinfo.next_scanline, width, 1);
            if ((*env)->ExceptionCheck(env)) {
                (*env)->ExceptionClear(env);
                break;
            }
            (*env)->GetIntArrayRegion(env, argb_row, 0, width, argb);
            for (jint x = 0; x < width; x++) {
                rgb[3 * x] = (argb[x] >> 16) & 0xff;
                rgb[3 * x + 1] = (argb[x] >> 8) & 0xff;
                rgb[3 * x + 2] = argb[x] & 0xff;
            }
            JSAMPROW row = rgb;
            jpeg_write_scanlines(&cinfo, &row, 1);
        }
        if (cinfo.next_scanline == cinfo.image_height) {
            jpeg_finish_compress(&cinfo);
            result = 0;
        }
    }
    jpeg_destroy_compress(&cinfo);
    if (file != NULL && fclose(file) != 0) {
        result = -1;
    }
    if (result != 0) {
        remove(path);
    }
    (*env)->ReleaseStringUTFChars(env, out_file_path, path);
    free(argb);
    free(rgb);
    return result;
}
